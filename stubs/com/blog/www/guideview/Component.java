// Stand-in for guideview's Component (com.blog.www.guideview), written from this app's calls:
// the hint view a Guide places beside its target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes on (ANCHOR_*). */
    int getAnchor();

    int getXOffset();

    int getYOffset();
}
