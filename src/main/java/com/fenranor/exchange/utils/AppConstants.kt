/*
 * Holds app-wide constants in one object: input regexes, numeric role levels, a route name, screen
 * keys, a list of wish strings and the FAVORITE categories. The regexes are compiled once, when
 * the object is first accessed.
 */
package com.fenranor.exchange.utils

object AppConstants {

    /**
     * Has no anchors, so it only limits input under a whole-string test such as matches(). Under
     * that test "1,234.56" and "" pass and "1.2.3" fails, and commas may sit anywhere among the
     * digits on either side of the one optional dot.
     */
    val onlyNumbersExpression = Regex("[\\d,]*[.]?[\\d,]*")
    /**
     * Anchored form that allows digits and at most one dot but no commas: "12.", ".5" and ""
     * match, while "1,000" does not.
     */
    val decimalRegex = Regex("^\\d*\\.?\\d*$")

    /**
     * Role levels rise USER 1, MODERATOR 5, ADMIN 10, SUPER_ADMIN 15, so comparing the numbers
     * ranks the roles in that order.
     */
    const val ROLE_ADMIN: Int = 10
    const val ROLE_MODERATOR: Int = 5
    const val ROLE_USER: Int = 1
    const val ROLE_SUPER_ADMIN: Int = 15
    const val lbl15PeYe = "\u1041\u1045\u1015\u1032\u101b\u100a\u103a\u101b\u103d\u103e\u1031\u1005\u103b\u1031\u1038"

    const val BACK_CLICK_ROUTE = "backClickCompose"

    /**
     * Each key's value is the same as its constant's name.
     */
    const val COINS_LIST_SCREEN_KEY = "COINS_LIST_SCREEN_KEY"
    const val COIN_DETAIL_SCREEN_KEY = "COIN_DETAIL_SCREEN_KEY"

    val wishStrings = listOf(
        "ကံကောင်းပါစေ။",
        "\u101e\u1000\u103a\u1010\u1031\u102c\u103a\u101b\u103e\u100a\u103a\u1015\u102b\u1005\u1031\u104b",
        "စိတ်ကောင်းရှိကြပါစေ။",
        "အဆင်ပြေပါစေ။",
        "ချမ်းသာပါစေ။",
        "အနာဂတ်တွင် အောင်မြင်ပါစေ။",
        "သာယာလှပတဲ့ နေ့ရက်တွေကို ပိုင်ဆိုင်နိုင်ပါစေ။",
        "ကျန်းမာချမ်းသာကြပါစေ။",
        "\u1021\u101b\u102c\u101b\u102c\u1010\u102d\u102f\u1004\u103a\u1038 \u1019\u1004\u103a\u1038\u1021\u1010\u103d\u1000\u103a \u1021\u1000\u103b\u102f\u1036\u1038\u101d\u1004\u103a\u1015\u102b\u1005\u1031\u104b",
        "ကြိုးစားမှုမှန်သမျှ အောင်မြင်ပါစေ။",
        "\u1021\u1001\u1000\u103a\u1021\u1001\u1032\u1000\u103c\u1031\u102c\u1004\u1037\u103a \u1005\u102d\u1010\u103a\u1019\u1015\u1030\u1015\u102b\u1014\u1032\u1037\u104b",
        "ချစ်ခြင်းမေတ္တာတွေနဲ့ ပြည့်စုံကြပါစေ။",
        "သက်တောင့်သက်သာရှိပါစေ။",
        "\u1019\u102d\u101e\u102c\u1038\u1005\u102f \u101b\u103d\u103e\u1004\u103a\u101c\u1014\u103a\u1038\u1000\u103c\u1015\u102b\u1005\u1031",
        "\u1019\u1004\u103a\u1038\u101b\u1032\u1037\u101c\u1031\u1037\u101c\u102c\u1019\u103e\u102f\u1019\u103e\u102c\u1011\u1030\u1038\u1001\u103b\u103d\u1014\u103a\u1015\u102b\u1005\u1031\u104b",
        "\u1015\u103b\u1031\u102c\u103a\u101b\u103d\u103e\u1004\u103a\u1005\u101b\u102c \u1021\u1001\u102d\u102f\u1000\u103a\u1021\u1010\u1014\u1037\u103a\u1010\u103d\u1031\u1000\u102d\u102f \u1015\u102d\u102f\u1004\u103a\u1006\u102d\u102f\u1004\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u1005\u1031\u104b",
        "စိတ်မပျက်ဘဲ သည်းခံနိုင်ပါစေ။",
        "\u1021\u102d\u1019\u103a\u1019\u1000\u103a\u1019\u103b\u102c\u1038 \u1015\u103c\u100a\u1037\u103a\u1005\u102f\u1036\u1000\u103c\u1015\u102b\u1005\u1031\u104b",
        "\u101e\u1019\u102c\u1013\u102d\u1016\u103c\u1004\u1037\u103a \u1010\u100a\u103a\u1006\u1031\u102c\u1000\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u1005\u1031\u104b",
        "\u1019\u1004\u103a\u1038\u101b\u1032\u1037 \u1005\u102d\u1010\u103a\u1000\u1030\u1038\u1010\u103d\u1031 \u1021\u102c\u1038\u101c\u102f\u1036\u1038 \u1019\u1004\u103a\u1038\u1000\u102d\u102f \u1000\u103b\u1031\u1014\u1015\u103a\u1015\u102b\u1005\u1031\u104b",
        "\u1019\u1004\u103a\u1038\u101b\u1032\u1037\u1021\u1001\u1000\u103a\u1021\u1001\u1032\u1010\u103d\u1031\u1000\u102d\u102f \u1021\u101c\u103d\u101a\u103a\u1010\u1000\u1030\u1016\u103c\u1031\u101b\u103e\u1004\u103a\u1038\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u1005\u1031\u104b",
        "အတိတ်ကို မစွဲလမ်းဘဲ ရှေ့ကို ဆက်လျှောက်နိုင်ပါစေ။",
        "နေ့တိုင်း အသစ်အဆန်းတွေ သင်ယူနိုင်ပါစေ။"
    )

    /**
     * GOLD, MARKET_RATES and CBM_RATES have ordinals 0, 1 and 2, so reordering or renaming them
     * changes ordinal() and name().
     */
    enum class FAVORITE {
        GOLD, MARKET_RATES, CBM_RATES
    }

}
