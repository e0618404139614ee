package util

import java.util.Locale

/** How alike two strings are, from 0.0 to 1.0 (equal, ignoring case). */
fun similarity(s1: String, s2: String): Double {
    var longer = s1
    var shorter = s2
    if (s1.length < s2.length) {
        longer = s2
        shorter = s1
    }
    val longerLength = longer.length
    if (longerLength == 0) {
        return 1.0
    }
    return (longerLength - editDistance(longer, shorter)) / longerLength.toDouble()
}

private fun editDistance(first: String, second: String): Int {
    val s1 = first.lowercase(Locale.ROOT)
    val s2 = second.lowercase(Locale.ROOT)
    val costs = IntArray(s2.length + 1)
    for (i in 0..s1.length) {
        var lastValue = i
        for (j in 0..s2.length) {
            if (i == 0) {
                costs[j] = j
            } else if (j > 0) {
                var newValue = costs[j - 1]
                if (s1[i - 1] != s2[j - 1]) {
                    newValue = minOf(minOf(newValue, lastValue), costs[j]) + 1
                }
                costs[j - 1] = lastValue
                lastValue = newValue
            }
        }
        if (i > 0) {
            costs[s2.length] = lastValue
        }
    }
    return costs[s2.length]
}
