package com.dalnovex.menulive

import com.dalnovex.menulive.model.Promo

// Orders promos by URL, treating a missing URL as an empty string.
private class PromoUrlComparator : Comparator<Promo> {
    override fun compare(o1: Promo, o2: Promo): Int {
        // Null and empty URLs compare equal and sort before all others.
        val url1 = o1.url ?: ""
        val url2 = o2.url ?: ""
        // String comparison is case-sensitive, so "B" sorts before "a".
        return url1.compareTo(url2)
    }
}
