/*
 * A TabLayout subclass whose three constructors pass straight through to TabLayout. It adds a
 * SparseArray keyed by int that holds untyped badge objects.
 */
package com.zentelix.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import com.google.android.material.tabs.TabLayout

class BadgeTabLayout : TabLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val badges = SparseArray<Any>()

    companion object {
    }
}
