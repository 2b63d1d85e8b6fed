/*
 * Maps each named PNG image to a DrawableResource that the Compose resources library can load, and
 * exposes each one as a public property on Res.drawable. Reading such a property goes to the
 * matching lazy field in CommonMainDrawable0. The first read of that field calls init_drawable
 * with the name as a string literal, and init_drawable turns that name into the resource id and
 * the packaged file path. Every later read returns the same cached object. The file-level opt-in
 * lets the code here use declarations marked InternalResourceApi without annotating each
 * declaration.
 */
@file:OptIn(InternalResourceApi::class)

package altevia.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * One PNG per drawable under drawable/, read whole (-1, -1) for every qualifier.
 */
private fun init_drawable(name: String): DrawableResource = DrawableResource("drawable:$name", setOf(
    ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/drawable/$name.png", -1, -1),
  ))

/**
 * The holder is internal, so the public getters at the bottom of the file are the route shown for
 * code outside the module. Each field must pass init_drawable the exact spelling of its own name,
 * because nothing ties the property name to the string literal. A typo in the literal still
 * compiles, and it only fails when the image is loaded from a path that has no file.
 */
internal object CommonMainDrawable0 {
  // Kotlin's default lazy mode is synchronized, so if two threads read this field for the first
  // time at the same moment, init_drawable still runs once and both get one instance. Worked
  // through, the literal app_icon_round yields the id "drawable:app_icon_round" and a path ending
  // in "drawable/app_icon_round.png".
  val app_icon_round: DrawableResource by lazy { init_drawable("app_icon_round") }
  val arrow_back: DrawableResource by lazy { init_drawable("arrow_back") }
  // arrow_back and back_arrow are two distinct entries backed by two distinct files,
  // arrow_back.png and back_arrow.png, and choosing one never falls back to the other.
  val back_arrow: DrawableResource by lazy { init_drawable("back_arrow") }
  // The flag entries differ only in their suffix. Each suffix must match its PNG file name
  // exactly, including lower case, because the path is built by plain string interpolation and no
  // case folding happens here.
  val flag_aud: DrawableResource by lazy { init_drawable("flag_aud") }
  val flag_bdt: DrawableResource by lazy { init_drawable("flag_bdt") }
  val flag_bnd: DrawableResource by lazy { init_drawable("flag_bnd") }
  val flag_brl: DrawableResource by lazy { init_drawable("flag_brl") }
  val flag_cad: DrawableResource by lazy { init_drawable("flag_cad") }
  val flag_chf: DrawableResource by lazy { init_drawable("flag_chf") }
  val flag_cny: DrawableResource by lazy { init_drawable("flag_cny") }
  val flag_czk: DrawableResource by lazy { init_drawable("flag_czk") }
  val flag_dkk: DrawableResource by lazy { init_drawable("flag_dkk") }
  val flag_egp: DrawableResource by lazy { init_drawable("flag_egp") }
  val flag_eur: DrawableResource by lazy { init_drawable("flag_eur") }
  val flag_gbp: DrawableResource by lazy { init_drawable("flag_gbp") }
  val flag_hkd: DrawableResource by lazy { init_drawable("flag_hkd") }
  val flag_idr: DrawableResource by lazy { init_drawable("flag_idr") }
  val flag_ils: DrawableResource by lazy { init_drawable("flag_ils") }
  val flag_inr: DrawableResource by lazy { init_drawable("flag_inr") }
  val flag_jpy: DrawableResource by lazy { init_drawable("flag_jpy") }
  val flag_kes: DrawableResource by lazy { init_drawable("flag_kes") }
  val flag_khr: DrawableResource by lazy { init_drawable("flag_khr") }
  val flag_krw: DrawableResource by lazy { init_drawable("flag_krw") }
  val flag_kwd: DrawableResource by lazy { init_drawable("flag_kwd") }
  val flag_lak: DrawableResource by lazy { init_drawable("flag_lak") }
  val flag_lkr: DrawableResource by lazy { init_drawable("flag_lkr") }
  val flag_mmk: DrawableResource by lazy { init_drawable("flag_mmk") }
  val flag_myr: DrawableResource by lazy { init_drawable("flag_myr") }
  val flag_nok: DrawableResource by lazy { init_drawable("flag_nok") }
  val flag_npr: DrawableResource by lazy { init_drawable("flag_npr") }
  val flag_nzd: DrawableResource by lazy { init_drawable("flag_nzd") }
  val flag_php: DrawableResource by lazy { init_drawable("flag_php") }
  val flag_pkr: DrawableResource by lazy { init_drawable("flag_pkr") }
  val flag_rsd: DrawableResource by lazy { init_drawable("flag_rsd") }
  val flag_rub: DrawableResource by lazy { init_drawable("flag_rub") }
  val flag_sar: DrawableResource by lazy { init_drawable("flag_sar") }
  val flag_sek: DrawableResource by lazy { init_drawable("flag_sek") }
  val flag_sgd: DrawableResource by lazy { init_drawable("flag_sgd") }
  val flag_thb: DrawableResource by lazy { init_drawable("flag_thb") }
  val flag_usd: DrawableResource by lazy { init_drawable("flag_usd") }
  val flag_vnd: DrawableResource by lazy { init_drawable("flag_vnd") }
  val flag_zar: DrawableResource by lazy { init_drawable("flag_zar") }
  // Adding an image takes three matching pieces with one name: a PNG in drawable/, a field here
  // that passes that name, and a getter on Res.drawable below. The extension is fixed as .png
  // inside init_drawable, so an image in another format cannot be reached through init_drawable.
  val gold_three_coin: DrawableResource by lazy { init_drawable("gold_three_coin") }
  val ic_arrow_negative: DrawableResource by lazy { init_drawable("ic_arrow_negative") }
  val ic_arrow_positive: DrawableResource by lazy { init_drawable("ic_arrow_positive") }
  val ic_bank_building: DrawableResource by lazy { init_drawable("ic_bank_building") }
  val ic_converter: DrawableResource by lazy { init_drawable("ic_converter") }
  val ic_dashboard: DrawableResource by lazy { init_drawable("ic_dashboard") }
  val ic_favorite: DrawableResource by lazy { init_drawable("ic_favorite") }
  val ic_gold: DrawableResource by lazy { init_drawable("ic_gold") }
  val ic_gold_award: DrawableResource by lazy { init_drawable("ic_gold_award") }
  val ic_gold_medal: DrawableResource by lazy { init_drawable("ic_gold_medal") }
  val ic_home: DrawableResource by lazy { init_drawable("ic_home") }
  val ic_horizontal_flat: DrawableResource by lazy { init_drawable("ic_horizontal_flat") }
  val ic_profile: DrawableResource by lazy { init_drawable("ic_profile") }
  val profile_bg: DrawableResource by lazy { init_drawable("profile_bg") }
  val profile_place_holder: DrawableResource by lazy { init_drawable("profile_place_holder") }
  val refresh_ic: DrawableResource by lazy { init_drawable("refresh_ic") }
  // The trailing 24 is part of the name as it stands, and it appears in both the file name and the
  // id.
  val rounded_add_circle_24: DrawableResource by lazy { init_drawable("rounded_add_circle_24") }
  val setting_three: DrawableResource by lazy { init_drawable("setting_three") }
  // A field that is never read never runs init_drawable, so an unused entry costs only its lazy
  // holder.
  val switch_ic: DrawableResource by lazy { init_drawable("switch_ic") }
}

/**
 * This public read-only extension on Res.drawable holds no state of its own and forwards to the
 * internal field, so all callers share the instance cached there. The compiler checks that the
 * field exists, but not that a getter reads the field with its own name, so a swapped pairing
 * would compile and show the wrong image.
 */
public val Res.drawable.app_icon_round: DrawableResource
  get() = CommonMainDrawable0.app_icon_round

/**
 * After the first read this getter costs little, because the lazy delegate returns the stored
 * object without building a new one.
 */
public val Res.drawable.arrow_back: DrawableResource
  get() = CommonMainDrawable0.arrow_back

public val Res.drawable.back_arrow: DrawableResource
  get() = CommonMainDrawable0.back_arrow

public val Res.drawable.flag_aud: DrawableResource
  get() = CommonMainDrawable0.flag_aud

public val Res.drawable.flag_bdt: DrawableResource
  get() = CommonMainDrawable0.flag_bdt

public val Res.drawable.flag_bnd: DrawableResource
  get() = CommonMainDrawable0.flag_bnd

public val Res.drawable.flag_brl: DrawableResource
  get() = CommonMainDrawable0.flag_brl

public val Res.drawable.flag_cad: DrawableResource
  get() = CommonMainDrawable0.flag_cad

public val Res.drawable.flag_chf: DrawableResource
  get() = CommonMainDrawable0.flag_chf

public val Res.drawable.flag_cny: DrawableResource
  get() = CommonMainDrawable0.flag_cny

public val Res.drawable.flag_czk: DrawableResource
  get() = CommonMainDrawable0.flag_czk

public val Res.drawable.flag_dkk: DrawableResource
  get() = CommonMainDrawable0.flag_dkk

public val Res.drawable.flag_egp: DrawableResource
  get() = CommonMainDrawable0.flag_egp

public val Res.drawable.flag_eur: DrawableResource
  get() = CommonMainDrawable0.flag_eur

public val Res.drawable.flag_gbp: DrawableResource
  get() = CommonMainDrawable0.flag_gbp

public val Res.drawable.flag_hkd: DrawableResource
  get() = CommonMainDrawable0.flag_hkd

public val Res.drawable.flag_idr: DrawableResource
  get() = CommonMainDrawable0.flag_idr

public val Res.drawable.flag_ils: DrawableResource
  get() = CommonMainDrawable0.flag_ils

public val Res.drawable.flag_inr: DrawableResource
  get() = CommonMainDrawable0.flag_inr

public val Res.drawable.flag_jpy: DrawableResource
  get() = CommonMainDrawable0.flag_jpy

public val Res.drawable.flag_kes: DrawableResource
  get() = CommonMainDrawable0.flag_kes

public val Res.drawable.flag_khr: DrawableResource
  get() = CommonMainDrawable0.flag_khr

public val Res.drawable.flag_krw: DrawableResource
  get() = CommonMainDrawable0.flag_krw

public val Res.drawable.flag_kwd: DrawableResource
  get() = CommonMainDrawable0.flag_kwd

public val Res.drawable.flag_lak: DrawableResource
  get() = CommonMainDrawable0.flag_lak

public val Res.drawable.flag_lkr: DrawableResource
  get() = CommonMainDrawable0.flag_lkr

public val Res.drawable.flag_mmk: DrawableResource
  get() = CommonMainDrawable0.flag_mmk

public val Res.drawable.flag_myr: DrawableResource
  get() = CommonMainDrawable0.flag_myr

public val Res.drawable.flag_nok: DrawableResource
  get() = CommonMainDrawable0.flag_nok

public val Res.drawable.flag_npr: DrawableResource
  get() = CommonMainDrawable0.flag_npr

public val Res.drawable.flag_nzd: DrawableResource
  get() = CommonMainDrawable0.flag_nzd

public val Res.drawable.flag_php: DrawableResource
  get() = CommonMainDrawable0.flag_php

public val Res.drawable.flag_pkr: DrawableResource
  get() = CommonMainDrawable0.flag_pkr

public val Res.drawable.flag_rsd: DrawableResource
  get() = CommonMainDrawable0.flag_rsd

public val Res.drawable.flag_rub: DrawableResource
  get() = CommonMainDrawable0.flag_rub

public val Res.drawable.flag_sar: DrawableResource
  get() = CommonMainDrawable0.flag_sar

public val Res.drawable.flag_sek: DrawableResource
  get() = CommonMainDrawable0.flag_sek

public val Res.drawable.flag_sgd: DrawableResource
  get() = CommonMainDrawable0.flag_sgd

public val Res.drawable.flag_thb: DrawableResource
  get() = CommonMainDrawable0.flag_thb

public val Res.drawable.flag_usd: DrawableResource
  get() = CommonMainDrawable0.flag_usd

public val Res.drawable.flag_vnd: DrawableResource
  get() = CommonMainDrawable0.flag_vnd

public val Res.drawable.flag_zar: DrawableResource
  get() = CommonMainDrawable0.flag_zar

public val Res.drawable.gold_three_coin: DrawableResource
  get() = CommonMainDrawable0.gold_three_coin

public val Res.drawable.ic_arrow_negative: DrawableResource
  get() = CommonMainDrawable0.ic_arrow_negative

public val Res.drawable.ic_arrow_positive: DrawableResource
  get() = CommonMainDrawable0.ic_arrow_positive

public val Res.drawable.ic_bank_building: DrawableResource
  get() = CommonMainDrawable0.ic_bank_building

public val Res.drawable.ic_converter: DrawableResource
  get() = CommonMainDrawable0.ic_converter

public val Res.drawable.ic_dashboard: DrawableResource
  get() = CommonMainDrawable0.ic_dashboard

public val Res.drawable.ic_favorite: DrawableResource
  get() = CommonMainDrawable0.ic_favorite

public val Res.drawable.ic_gold: DrawableResource
  get() = CommonMainDrawable0.ic_gold

public val Res.drawable.ic_gold_award: DrawableResource
  get() = CommonMainDrawable0.ic_gold_award

public val Res.drawable.ic_gold_medal: DrawableResource
  get() = CommonMainDrawable0.ic_gold_medal

public val Res.drawable.ic_home: DrawableResource
  get() = CommonMainDrawable0.ic_home

public val Res.drawable.ic_horizontal_flat: DrawableResource
  get() = CommonMainDrawable0.ic_horizontal_flat

public val Res.drawable.ic_profile: DrawableResource
  get() = CommonMainDrawable0.ic_profile

public val Res.drawable.profile_bg: DrawableResource
  get() = CommonMainDrawable0.profile_bg

public val Res.drawable.profile_place_holder: DrawableResource
  get() = CommonMainDrawable0.profile_place_holder

public val Res.drawable.refresh_ic: DrawableResource
  get() = CommonMainDrawable0.refresh_ic

public val Res.drawable.rounded_add_circle_24: DrawableResource
  get() = CommonMainDrawable0.rounded_add_circle_24

public val Res.drawable.setting_three: DrawableResource
  get() = CommonMainDrawable0.setting_three

/**
 * Each field in CommonMainDrawable0 has exactly one getter here. Removing an image therefore means
 * deleting its field, its getter and its PNG together. A getter left without its field fails to
 * compile, and a field left without its PNG fails only at run time when the image is loaded.
 */
public val Res.drawable.switch_ic: DrawableResource
  get() = CommonMainDrawable0.switch_ic
