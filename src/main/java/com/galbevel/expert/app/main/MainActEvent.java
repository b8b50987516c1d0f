/*
 * Carries an int type code, such as GUIDE, to MainActivity's EventBus subscriber.
 */
package com.galbevel.expert.app.main;

public class MainActEvent {

    public static final int GUIDE = 0;

    private int type;

    public MainActEvent(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
