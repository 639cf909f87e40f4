package com.android.multiuser.widget.viewmodel.stacks;

import com.android.multiuser.stacks.FixedSquare;

/**
 * A subclass of FixedSquare used to identify the square that holds the user's image.
 */
public final class UserStacks$UserImageSquare extends FixedSquare {
    /**
     * Adds no behaviour; the distinct type lets the image square be told apart from other squares.
     */
    public UserStacks$UserImageSquare(float size) {
        super(size);
    }
}
