// Stand-in for guideview's Component (com.blog.www.guideview), written from this app's calls:
// the hint view a Guide places beside its target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_BOTTOM = 3;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getXOffset();

    int getYOffset();
}
