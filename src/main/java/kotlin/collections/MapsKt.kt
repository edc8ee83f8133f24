/*
 * Wrappers over map functions: one returns a copy without a key, and the rest put pairs into a
 * persistent map builder.
 */
@file:JvmName("MapsKt")
@file:JvmMultifileClass

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap

public fun a(map: Map<Any?, Any?>, key: String): Map<Any?, Any?> {
    return map.minus(key)
}

/**
 * A later pair with a repeated key overwrites the earlier value.
 */
public fun b(builder: PersistentMap.Builder<Any?, Any?>, pairs: Iterable<Pair<Any?, Any?>>) {
    builder.putAll(pairs)
}

public fun c(builder: PersistentMap.Builder<Any?, Any?>, pairs: Sequence<Pair<Any?, Any?>>) {
    builder.putAll(pairs)
}

public fun d(builder: PersistentMap.Builder<Any?, Any?>, pairs: Array<Pair<Any?, Any?>>) {
    builder.putAll(pairs)
}
