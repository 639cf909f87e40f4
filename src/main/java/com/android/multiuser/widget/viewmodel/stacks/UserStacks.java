package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import androidx.glance.layout.Alignment;

import com.android.multiuser.R;
import com.android.multiuser.stacks.FixedSquare;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack;

import com.android.multiuser.widget.viewmodel.UserViewModel;
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable;

import kotlin.collections.CollectionsKt;

/**
 * Factories for the Measurable Tree hierarchy, specifically for representing the user.
 */
public final class UserStacks {
    /**
     * All six fields are read each time a factory runs, so they must be set first; a null
     * viewModel throws when its name is read.
     */
    public Resources res;
    public float mediumImageSize;
    public float largeImageSize;
    public float horizontalGutter;
    public float verticalGutter;
    public UserViewModel viewModel;

    /**
     * A vertical stack of the user's name and photo.
     */
    public final Stack.Vertical largeVertical() {
        // The image comes first, so the photo sits above the name, using the larger text size.
        Stack.Vertical stack = new Stack.Vertical(
                verticalGutter,
                CollectionsKt.listOf(new Measurable[]{
                        new UserImageSquare(largeImageSize),
                        new TextMeasurable(res, R.dimen.user_text_max_size, viewModel.name)
                }), 2);
        stack.TAG = "USER Large Horizontal";
        stack.horizontally.stretchToFill = true;
        stack.vertically.stretchToFill = true;
        stack.alignment = Alignment.Center;
        return stack;
    }

    /**
     * A vertical stack of just the user's image.
     */
    public final Stack.Vertical smallImageOnly() {
        Stack.Vertical stack = new Stack.Vertical(
                0.0F,
                CollectionsKt.listOf(new UserImageSquare(mediumImageSize)), 2);
        stack.TAG = "USER Small Image Only";
        stack.horizontally.stretchToFill = true;
        stack.vertically.stretchToFill = true;
        stack.alignment = Alignment.Center;
        return stack;
    }

    /**
     * A vertical stack of the user's name and photo, using the smaller text size.
     */
    public final Stack.Vertical smallVertical() {
        // Same order as largeVertical, but with the medium image and the minimum text size. Only
        // this stack does not stretch horizontally.
        Stack.Vertical stack = new Stack.Vertical(
                verticalGutter,
                CollectionsKt.listOf(new Measurable[]{
                        new UserImageSquare(mediumImageSize),
                        new TextMeasurable(res, R.dimen.user_text_min_size, viewModel.name)
                }), 2);
        stack.horizontally.stretchToFill = false;
        stack.vertically.stretchToFill = true;
        stack.alignment = Alignment.Center;
        stack.TAG = "USER Small Vertical";
        return stack;
    }

    /**
     * A horizontal stack of the user's photo and name.
     */
    public final Stack.Horizontal horizontal() {
        // Photo then name, left to right, separated by horizontalGutter. The photo uses the medium
        // size and the name uses the maximum text size.
        Stack.Horizontal stack = new Stack.Horizontal(
                horizontalGutter,
                new FixedSquare(0.0F),
                CollectionsKt.listOf(new Measurable[]{
                        new UserImageSquare(mediumImageSize),
                        new TextMeasurable(res, R.dimen.user_text_max_size,
                                viewModel.name)
                }));
        stack.TAG = "USER Horizontal";
        // Only the horizontal axis is set to stretch; the vertical setting keeps its default.
        stack.horizontally.stretchToFill = true;
        return stack;
    }

    /**
     * A subclass of FixedSquare used to identify the square that holds the user's image.
     */
    public static final class UserImageSquare extends FixedSquare {
        /**
         * Adds no behaviour; the distinct type lets the image square be told apart from other squares.
         */
        public UserImageSquare(float size) {
            super(size);
        }
    }
}
