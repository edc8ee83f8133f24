/*
 * Public wrappers that each make one standard-library collection call: conversions to arrays and
 * sets, windowing, binary search, joining, bulk add and remove, and element lookup. None of them
 * keeps state. The mutating wrappers change the collection or builder they receive, and two
 * wrappers take a bit mask that swaps chosen arguments for the stdlib defaults.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import androidx.compose.runtime.snapshots.SnapshotStateList

import java.util.TreeSet

import kotlin.sequences.Sequence

public fun A(list: ArrayList<Byte>): ByteArray {
    return list.toByteArray()
}

public fun B(list: List<Float>): FloatArray {
    return list.toFloatArray()
}

public fun C(list: List<Any?>): HashSet<Any?> {
    return list.toHashSet()
}

public fun D(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

public fun E(list: List<Long>): LongArray {
    return list.toLongArray()
}

public fun F(set: Set<Any?>): MutableSet<Any?> {
    return set.toMutableSet()
}

/**
 * Splits the list into chunks of 20 and keeps a shorter last chunk, so 45 elements give chunks of
 * 20, 20 and 5.
 */
public fun G(list: List<Any?>): List<List<Any?>> {
    return list.windowed(20, 20, true)
}

/**
 * Calls transform on each adjacent pair in the set's sorted order, so n elements give n - 1 calls.
 * Nothing is returned.
 */
public fun H(set: TreeSet<Any?>, transform: (List<Any?>) -> Any?) {
    set.windowed(2, transform = transform)
}

/**
 * Stops at the shorter input, so 3 and 5 elements give 3 pairs.
 */
public fun I(iterable: Iterable<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> {
    return iterable.zip(other)
}

public fun d(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun e(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

public fun f(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

/**
 * Within [0, toIndex) the list must be sorted to match comparison. Returns the index found, or
 * -(insertion point) - 1 when there is no match.
 */
public fun <T> g(list: List<T>, toIndex: Int, comparison: (T) -> Int): Int {
    return list.binarySearch(0, toIndex, comparison)
}

/**
 * Nulls compare as smaller than any value, so they must sit at the front of the sorted list.
 */
public fun <T : Comparable<T>> h(list: List<T?>, element: T?): Int {
    return list.binarySearch(element)
}

public fun <T> i(list: List<T>, comparison: (T) -> Int): Int {
    return list.binarySearch(comparison = comparison)
}

/**
 * Gives the size for a Collection and 10 for any other Iterable.
 */
public fun j(iterable: Iterable<Any?>): Int {
    return iterable.collectionSizeOrDefault(10)
}

public fun k(list: List<Any?>): List<Any?> {
    return list.dropLast(1)
}

public fun l(set: Set<Any?>): Any? {
    return set.firstOrNull()
}

public fun m(collection: Collection<*>): IntRange {
    return collection.indices
}

public fun n(set: Set<Any?>, other: Set<Any?>): Set<Any?> {
    return set.intersect(other)
}

// Each set bit of [mask] makes the matching parameter take its default value.
public fun o(
    iterable: Iterable<Any?>,
    buffer: StringBuilder,
    separator: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): Appendable {
    // Bit 2 swaps in ", " as the separator, and bit 64 drops transform. separator must be non-null
    // unless bit 2 is set.
    return iterable.joinTo(
        buffer,
        if ((mask and 2) != 0) ", " else separator!!,
        limit = if ((mask and 16) != 0) -1 else 0,
        transform = if ((mask and 64) != 0) null else transform,
    )
}

// Each set bit of [mask] makes the matching parameter take its default value.
public fun p(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): String {
    // Bits 1, 2 and 4 default the separator, prefix and postfix. Mask 47 with [1, 2, 3] gives "1,
    // 2, 3", and each string must be non-null unless its bit is set.
    return iterable.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        if ((mask and 8) != 0) -1 else 0,
        transform = if ((mask and 32) != 0) null else transform,
    )
}

public fun <T : Comparable<T>> q(list: ArrayList<T>): T? {
    return list.minOrNull()
}

/**
 * Leaves out only the first element equal to element and returns a new list.
 */
public fun r(iterable: Iterable<Any?>, element: Function1<*, *>): List<Any?> {
    return iterable.minus(element)
}

public fun s(list: SnapshotStateList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

public fun t(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.removeAll(elements)
}

public fun u(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.removeAll(elements)
}

public fun v(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.removeAll(elements)
}

/**
 * Does nothing on an empty list, and the removed element is dropped.
 */
public fun w(list: ArrayList<Any?>) {
    list.removeLastOrNull()
}

public fun x(builder: PersistentSet.Builder<Any?>, elements: Iterable<Any?>) {
    builder.retainAll(elements)
}

/**
 * Returns a new list in random order and leaves list unchanged.
 */
public fun y(list: ArrayList<Any?>): List<Any?> {
    return list.shuffled()
}

/**
 * Throws when the collection is empty or holds more than one element.
 */
public fun z(collection: Collection<Any?>): Any? {
    return collection.single()
}
