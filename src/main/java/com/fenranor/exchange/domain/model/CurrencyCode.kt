/*
 * Lists the currencies and gold grades the app handles, each with a region text and a drawable.
 * Entry names are also the stored preference values: PreferencesRepositoryImpl turns a saved
 * string back into an entry with valueOf. Renaming or removing an entry therefore makes any saved
 * choice under the old name throw. The declaration order here is the enum's ordinal order.
 */
package com.fenranor.exchange.domain.model

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.flag_aud
import altevia.composeapp.generated.resources.flag_bdt
import altevia.composeapp.generated.resources.flag_bnd
import altevia.composeapp.generated.resources.flag_brl
import altevia.composeapp.generated.resources.flag_cad
import altevia.composeapp.generated.resources.flag_chf
import altevia.composeapp.generated.resources.flag_cny
import altevia.composeapp.generated.resources.flag_czk
import altevia.composeapp.generated.resources.flag_dkk
import altevia.composeapp.generated.resources.flag_egp
import altevia.composeapp.generated.resources.flag_eur
import altevia.composeapp.generated.resources.flag_gbp
import altevia.composeapp.generated.resources.flag_hkd
import altevia.composeapp.generated.resources.flag_idr
import altevia.composeapp.generated.resources.flag_ils
import altevia.composeapp.generated.resources.flag_inr
import altevia.composeapp.generated.resources.flag_jpy
import altevia.composeapp.generated.resources.flag_kes
import altevia.composeapp.generated.resources.flag_khr
import altevia.composeapp.generated.resources.flag_krw
import altevia.composeapp.generated.resources.flag_kwd
import altevia.composeapp.generated.resources.flag_lak
import altevia.composeapp.generated.resources.flag_lkr
import altevia.composeapp.generated.resources.flag_mmk
import altevia.composeapp.generated.resources.flag_myr
import altevia.composeapp.generated.resources.flag_nok
import altevia.composeapp.generated.resources.flag_npr
import altevia.composeapp.generated.resources.flag_nzd
import altevia.composeapp.generated.resources.flag_php
import altevia.composeapp.generated.resources.flag_pkr
import altevia.composeapp.generated.resources.flag_rsd
import altevia.composeapp.generated.resources.flag_rub
import altevia.composeapp.generated.resources.flag_sar
import altevia.composeapp.generated.resources.flag_sek
import altevia.composeapp.generated.resources.flag_sgd
import altevia.composeapp.generated.resources.flag_thb
import altevia.composeapp.generated.resources.flag_usd
import altevia.composeapp.generated.resources.flag_vnd
import altevia.composeapp.generated.resources.flag_zar
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import org.jetbrains.compose.resources.DrawableResource

/**
 * Every code that the market, gold and CBM rates carry. Gold codes are the bases without dashes
 * (MM-GOLD-15PY is MMGOLD15PY).
 */
enum class CurrencyCode(
    val country: String,
    val flag: DrawableResource
) {
    /**
     * MMK is the default target currency in PreferencesRepositoryImpl and the code that
     * CurrencyType.None carries.
     */
    MMK("Myanmar", Res.drawable.flag_mmk),
    /**
     * USD is the default source currency, and getForexCbmRatesUSDBase looks up the rate keyed
     * "USD" to rebase all the others.
     */
    USD("United States", Res.drawable.flag_usd),
    /**
     * EUR covers a currency area rather than a single country, so its country text names the area.
     */
    EUR("Euro Area", Res.drawable.flag_eur),
    /**
     * The entries after USD are not in alphabetical order, so any code that needs sorted codes
     * must sort them itself.
     */
    SGD("Singapore", Res.drawable.flag_sgd),
    GBP("United Kingdom", Res.drawable.flag_gbp),
    CHF("Switzerland", Res.drawable.flag_chf),
    JPY("Japan", Res.drawable.flag_jpy),
    AUD("Australia", Res.drawable.flag_aud),
    BDT("Bangladesh", Res.drawable.flag_bdt),
    BND("Brunei", Res.drawable.flag_bnd),
    KHR("Cambodia", Res.drawable.flag_khr),
    CAD("Canada", Res.drawable.flag_cad),
    LKR("Sri Lanka", Res.drawable.flag_lkr),
    CNY("China", Res.drawable.flag_cny),
    HKD("Hong Kong", Res.drawable.flag_hkd),
    INR("India", Res.drawable.flag_inr),
    IDR("Indonesia", Res.drawable.flag_idr),
    KRW("South Korea", Res.drawable.flag_krw),
    LAK("Laos", Res.drawable.flag_lak),
    MYR("Malaysia", Res.drawable.flag_myr),
    NZD("New Zealand", Res.drawable.flag_nzd),
    PKR("Pakistan", Res.drawable.flag_pkr),
    PHP("Philippines", Res.drawable.flag_php),
    RUB("Russia", Res.drawable.flag_rub),
    SEK("Sweden", Res.drawable.flag_sek),
    THB("Thailand", Res.drawable.flag_thb),
    VND("Vietnam", Res.drawable.flag_vnd),
    CZK("Czech Republic", Res.drawable.flag_czk),
    DKK("Denmark", Res.drawable.flag_dkk),
    EGP("Egypt", Res.drawable.flag_egp),
    ILS("Israel", Res.drawable.flag_ils),
    KES("Kenya", Res.drawable.flag_kes),
    KWD("Kuwait", Res.drawable.flag_kwd),
    NOK("Norway", Res.drawable.flag_nok),
    NPR("Nepal", Res.drawable.flag_npr),
    BRL("Brazil", Res.drawable.flag_brl),
    SAR("Saudi Arabia", Res.drawable.flag_sar),
    RSD("Serbia", Res.drawable.flag_rsd),
    /**
     * ZAR is the last fiat entry, and the gold entries follow it in ordinal order.
     */
    ZAR("South Africa", Res.drawable.flag_zar),
    /**
     * The gold entries use gold icons in place of flags, and their country text names the grade.
     */
    MMGOLD15PY("Myanmar Gold 15 Pe Ye", Res.drawable.ic_gold_award),
    /**
     * The 15 and 16 Pe Ye grades are separate entries with different icons, so each grade keeps
     * its own stored name.
     */
    MMGOLD16PY("Myanmar Gold 16 Pe Ye", Res.drawable.ic_gold_medal),
    /**
     * WORLDGOLD has no Myanmar grade and uses the plain gold icon.
     */
    WORLDGOLD("World Gold", Res.drawable.ic_gold)
}
