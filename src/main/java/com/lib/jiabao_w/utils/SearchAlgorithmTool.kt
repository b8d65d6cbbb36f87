/*
 * Ranks and highlights search results. countMatch deep-copies the given Children list and splits
 * the phrase into single-character keys. For each element of type 3, it totals how often those
 * characters occur in its name and desc. Each matching element has its key occurrences wrapped in
 * a red font tag and is chained into a ListNode list. insertionSortList then turns that chain into
 * a list with the highest total first, and elements with no hits are dropped.
 */
package com.lib.jiabao_w.utils

import android.util.Log
import cn.com.zenvifen.httpclient.network.model.Children
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.regex.Pattern

object SearchAlgorithmTool {
    /**
     * val holds an element's match total and children holds the element itself.
     */
    internal class ListNode(var `val`: Int) {
        var next: ListNode? = null
        var children: Children? = null
    }

    /**
     * Returns one key per character, in order. A letter adds its opposite-case form before itself,
     * so "aB" gives ["A","a","b","B"].
     */
    private fun splitPhrase(searchPhrase: String): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        for (i in 0 until searchPhrase.length) {
            val str = searchPhrase[i].toString()
            if (matchLetter(str)) {
                Log.e("大小写", "${str}是字母")
                Log.e("大小写", "${str.uppercase()}转为大写字母")
                // Letters are also matched in the opposite case
                list.add(if (str == str.uppercase()) str.lowercase() else str.uppercase())
            }
            list.add(str)
            Log.e("分词", "遍历所有单词")
        }
        return list
    }

    fun countMatch(searchPhrase: String, bodyList: List<Children>): List<Children> {
        // Working on a copy keeps the highlight markup written below out of the caller's objects.
        val data = deepCopy(bodyList)
        val keys = splitPhrase(searchPhrase)
        var head: ListNode? = null
        data?.forEach { children ->
            var totalCount = 0
            // Each key is counted separately, so a letter counts in both cases. For phrase "a" and
            // name "Aa", the keys "A" and "a" add 1 each, giving 2.
            keys.forEach { key ->
                if (children.type == 3) {
                    totalCount += countStr(children.name, key[0])
                    totalCount += countStr(children.desc, key[0])
                }
            }
            if (totalCount > 0) {
                children.name = addChild(children.name, keys)
                children.desc = addChild(children.desc, keys)
                val node = ListNode(totalCount)
                node.children = children
                when (head) {
                    null -> head = node
                    else -> {
                        // New nodes go to the tail, so the chain keeps input order before sorting.
                        var currentHead = head!!
                        while (currentHead.next != null) {
                            currentHead = currentHead.next!!
                        }
                        currentHead.next = node
                    }
                }
            }
        }
        return insertionSortList(head)
    }

    /**
     * Sorts the chain ascending by val with an in-place insertion sort, then prepends each element
     * to the result. Totals 2, 5, 1 therefore come out in the order 5, 2, 1.
     */
    private fun insertionSortList(head: ListNode?): List<Children> {
        val result: MutableList<Children> = ArrayList()
        val dummyHead = ListNode(0)
        dummyHead.next = head
        var p = head
        while (p?.next != null) {
            if (p.`val` <= p.next!!.`val`) {
                p = p.next
                continue
            }
            // An out-of-order node is unlinked and reinserted before the first node whose total is
            // not smaller. Starting from the dummy head lets it land at the front.
            var q = dummyHead
            while (q.next!!.`val` < p.next!!.`val`) {
                q = q.next!!
            }
            val cur = p.next
            p.next = cur!!.next
            cur.next = q.next
            q.next = cur
        }
        var currentHead = dummyHead
        while (currentHead.next != null) {
            currentHead.next?.children?.let {
                result.add(0, it)
            }
            currentHead = currentHead.next!!
        }
        return result
    }

    /**
     * Applies the keys one after another to a growing list of segments, then joins the segments.
     * An empty string is returned unchanged.
     */
    private fun addChild(str: String, inputs: List<String>): String {
        if (str.isEmpty()) return str
        var textArray: List<String> = mutableListOf(str)
        inputs.forEach { key ->
            val array = splitKeyLoop(textArray, key)
            if (array != null) textArray = array
        }
        val buffer = StringBuffer()
        textArray.forEach {
            buffer.append(it)
            Log.e("分词", it)
        }
        return buffer.toString()
    }

    private fun splitKeyLoop(contextList: List<String>, key: String): List<String>? {
        if (contextList.isEmpty()) return contextList
        val result: MutableList<String> = ArrayList()
        var count = 0
        contextList.forEach { line ->
            if (line.contains("<font color=")) {
                result.add(line)
                return@forEach
            }
            val array = line.replace2(key, "<font color='#E51810'>$key</font>")
            if (array == null) {
                result.add(line)
                return@forEach
            }
            result.addAll(array)
            count++
        }
        // The second pass skips wrapped segments, and the plain ones no longer contain the key, so
        // it finds nothing and returns.
        return if (count > 1) splitKeyLoop(result, key) else result
    }

    /**
     * Splits the string around each occurrence of oldValue, putting newValue in its place and
     * dropping empty spans. Returns null on no match; for example, "banana".replace2("an","X")
     * gives ["b","X","X","a"].
     */
    fun String.replace2(oldValue: String, newValue: String, ignoreCase: Boolean = false): MutableList<String>? {
        var occurrenceIndex: Int = indexOf(oldValue, 0, ignoreCase)
        // FAST PATH: no match
        if (occurrenceIndex < 0) return null

        val oldValueLength = oldValue.length
        val searchStep = oldValueLength.coerceAtLeast(1)
        val newValueLength = newValue.length

        if (length - oldValueLength + newValueLength < 0) throw OutOfMemoryError()
        val resultList: MutableList<String> = ArrayList()
        var i = 0
        do {
            if (this.substring(i, occurrenceIndex).isNotEmpty())
                resultList.add(this.substring(i, occurrenceIndex))
            resultList.add(newValue)
            i = occurrenceIndex + oldValueLength
            if (occurrenceIndex >= length) break

            occurrenceIndex = indexOf(oldValue, occurrenceIndex + searchStep, ignoreCase)
        } while (occurrenceIndex > 0)
        if (this.substring(i, this.length).isNotEmpty())
            resultList.add(this.substring(i, this.length))
        resultList.forEach {
            println(it)
        }
        return resultList
    }

    private fun countStr(str: String, key: Char): Int {
        var count = 0
        for (i in 0 until str.length) {
            if (str[i] == key) {
                count++
            }
        }
        return count
    }

    /**
     * True when the string contains an ASCII letter.
     */
    fun matchLetter(key: String): Boolean {
        return Pattern.compile(".*[a-zA-Z].*").matcher(key).find()
    }

    /***
     * 深度拷贝
     */
    private fun <E> deepCopy(src: List<E>?): MutableList<E>? {
        // Round-trips the list through Java serialization. Any exception, such as from an element
        // that cannot be serialized, yields an empty list, so countMatch then returns nothing.
        val dest: MutableList<E>? = try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            out.writeObject(src)
            val byteIn: InputStream = ByteArrayInputStream(byteOut.toByteArray())
            val `in` = ObjectInputStream(byteIn)
            `in`.readObject() as MutableList<E>
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ArrayList()
        }
        return dest
    }
}
