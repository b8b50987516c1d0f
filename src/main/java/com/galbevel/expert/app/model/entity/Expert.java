/*
 * greenDAO entity for an expert, stored in the EXPERT table by ExpertDao. ExpertDao.readEntity
 * uses the four-argument constructor, and the no-argument constructor with the setters allows
 * field-by-field filling. The class is Serializable with a fixed serialVersionUID.
 */
package com.galbevel.expert.app.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 专家（hasFocused 为 1 表示已添加为联系人）
 */
@Entity
public class Expert implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is the row key. An insert with a null id lets SQLite choose one, while a given id is
     * stored as it is.
     */
    @Id
    private Long id;
    private String name;
    private String avatar;
    private Integer hasFocused;

    public Expert(Long id, String name, String avatar, Integer hasFocused) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.hasFocused = hasFocused;
    }

    public Expert() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getHasFocused() {
        return hasFocused;
    }

    public void setHasFocused(Integer hasFocused) {
        this.hasFocused = hasFocused;
    }
}
