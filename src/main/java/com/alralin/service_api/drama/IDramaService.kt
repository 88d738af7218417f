/*
 * Contract for a module that supplies a drama tab Fragment and opens a drama screen.
 */
package com.alralin.service_api.drama

import android.content.Context

import androidx.fragment.app.Fragment

interface IDramaService {

    /**
     * The nullable return lets an implementation supply no fragment.
     */
    fun getDramaTabFragment(): Fragment?

    fun startDramaActivity(context: Context?);
}
