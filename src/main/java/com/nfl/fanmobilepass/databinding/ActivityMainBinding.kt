package com.nfl.fanmobilepass.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout

import com.nfl.fanmobilepass.R

/** The view binding of layout/activity_main. */
class ActivityMainBinding(val root: FrameLayout, val mainContainer: FrameLayout) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as FrameLayout
            // The layout's root is the main_container view itself.
            return ActivityMainBinding(root, root)
        }
    }
}
