/*
 * Returns a deferred supplier of the activity's default view-model factory, read only when
 * invoked.
 */
package com.example.tv

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun defaultFactoryOf(activity: ComponentActivity): () -> ViewModelProvider.Factory = {
    activity.defaultViewModelProviderFactory
}
