/*
 * Defers reading the activity's view-model store until the returned lambda is called.
 */
package com.example.tv

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun defaultStoreOf(activity: ComponentActivity): () -> ViewModelStore = {
    activity.viewModelStore
}
