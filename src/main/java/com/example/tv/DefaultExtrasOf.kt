/*
 * Builds a deferred supplier of view-model creation extras, preferring the caller's producer and
 * otherwise falling back to the activity's defaults.
 */
package com.example.tv

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Nothing is read when this is called; the producer or the activity defaults are consulted each
 * time the returned lambda runs.
 */
internal fun defaultExtrasOf(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity,
): () -> CreationExtras = {
    extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
