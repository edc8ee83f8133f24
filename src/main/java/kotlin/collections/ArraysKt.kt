/*
 * Public wrappers that each make one standard-library array call: prefix sorts, range copies,
 * fills, string joins and a single-element append. No state is kept. The sort, copy and fill
 * wrappers change the arrays passed to them, and four wrappers take a bit mask that swaps chosen
 * arguments for the stdlib defaults.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import java.io.IOException

import kotlinx.coroutines.internal.Symbol

/**
 * Sorts only indices 0 until toIndex, and elements from toIndex on stay where they are. A toIndex
 * above the array size throws, and the other toIndex sorts in this file follow the same range
 * rule.
 */
public fun A(array: LongArray, toIndex: Int) {
    array.sort(0, toIndex)
}

public fun B(toIndex: Int, array: IntArray) {
    array.sortDescending(0, toIndex)
}

public fun C(array: FloatArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

public fun D(array: LongArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

public fun E(comparator: Comparator<Any?>, toIndex: Int, array: Array<Any?>) {
    array.sortWith(comparator, 0, toIndex)
}

/**
 * Returns a new sorted list and leaves the array's own order as it was.
 */
public fun F(array: Array<Any?>, comparator: Comparator<Any?>): List<Any?> {
    return array.sortedWith(comparator)
}

/**
 * endIndex is exclusive, so startIndex 2, endIndex 5 and offset 0 fill destination[0..2]. A range
 * that overruns either array throws.
 */
public fun b(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun c(source: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun d(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun e(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The copied range lands at the start of destination.
 */
public fun f(source: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

public fun g(source: LongArray, destination: LongArray, destinationOffset: Int) {
    source.copyInto(destination, destinationOffset)
}

// Each set bit of [mask] makes the matching parameter take its default value.
public fun h(source: FloatArray, destination: FloatArray, destinationOffset: Int, endIndex: Int, mask: Int): FloatArray {
    // Bit 2 resets the offset to 0, and bit 8 widens endIndex to source.size. Copying always
    // begins at source index 0, so mask 10 copies the whole source to the front of destination.
    return source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex,
    )
}

// Each set bit of [mask] makes the matching parameter take its default value.
public fun i(source: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, mask: Int): IntArray {
    return source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex,
    )
}

// Each set bit of [mask] makes the matching parameter take its default value.
public fun j(destinationOffset: Int, endIndex: Int, source: Array<Any?>, mask: Int, destination: Array<Any?>): Array<Any?> {
    return source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex,
    )
}

public fun k(array: FloatArray) {
    array.fill(0.0f)
}

// Each set bit of [mask] makes the matching parameter take its default value.
public fun l(array: IntArray, element: Int, toIndex: Int, mask: Int) {
    // With bit 4 set, every element gets element; otherwise only the indices below toIndex do.
    array.fill(element, 0, if ((mask and 4) != 0) array.size else toIndex)
}

public fun m(array: LongArray) {
    array.fill(-9187201950435737472L)
}

/**
 * Every slot ends up holding the same symbol instance.
 */
public fun n(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

/**
 * Null when the array is empty.
 */
public fun o(array: IntArray): Int? {
    return array.getOrNull(0)
}

/**
 * Appends to builder instead of returning a string: elements 1 and 2 add "<", transform(1), ", ",
 * transform(2), ">".
 */
public fun p(array: Array<Any?>, builder: StringBuilder, transform: (Any?) -> CharSequence) {
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

@Throws(IOException::class)
public fun q(bytes: ByteArray, transform: (Byte) -> CharSequence): String {
    return bytes.joinToString(":", transform = transform)
}

/**
 * No space follows the commas, as in "[1.0,2.5]", and an empty array gives "[]".
 */
public fun r(array: DoubleArray): String {
    return array.joinToString(",", "[", "]")
}

public fun s(array: FloatArray): String {
    return array.joinToString(",", "[", "]")
}

public fun t(array: IntArray): String {
    return array.joinToString(",", "[", "]")
}

public fun u(array: LongArray): String {
    return array.joinToString(",", "[", "]")
}

public fun v(array: Array<Any?>): String {
    return array.joinToString(",", "[", "]")
}

public fun w(array: ShortArray): String {
    return array.joinToString(",", "[", "]")
}

/**
 * The cast to Any picks the single-element plus overload. Without it, the Collection overload
 * would append each member of set instead.
 */
public fun x(set: Set<*>, array: Array<Any?>): Array<Any?> {
    // The set is appended as a single element.
    return array.plus(set as Any)
}

public fun y(toIndex: Int, array: IntArray) {
    array.sort(0, toIndex)
}

public fun z(array: FloatArray, toIndex: Int) {
    array.sort(0, toIndex)
}
