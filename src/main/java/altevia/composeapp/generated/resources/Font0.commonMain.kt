/*
 * Registers every bundled .ttf font as a FontResource for the Compose resources library and offers
 * two routes to each one: a public property on Res.font, and a name-keyed map filled by
 * _collectCommonMainFont0Resources. Both routes read the same lazy property in CommonMainFont0,
 * whose first read calls the matching init function to build the resource from an id and a
 * packaged path. As a result, a font taken from the map and the same font read through its getter
 * are one object. No call order is required, since either route triggers the build on demand. The
 * file-level opt-in lets this code use declarations marked InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package altevia.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Fills the caller's map with every font in this file, keyed by plain resource name, so a font can
 * be found from a string at run time. Each key must match three other spellings: the name after
 * "font:" in the matching init function, the file name without ".ttf", and the getter name.
 * Renaming one without the others leaves a key that points at the wrong entry or at a path that
 * cannot be read. The map is not cleared first. Put replaces any value already stored under the
 * same key, so if the same name is put into this map twice, the last put wins. Callers must opt in
 * to InternalResourceApi because this function carries that annotation.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // The 39 puts are in alphabetical order only for reading; lookups by key do not depend on the
  // order. Adding a font takes four matching pieces under one name: a put here, a getter, an init
  // function, and the .ttf file at the path that init function names.
  map.put("bebas_nue_regular", CommonMainFont0.bebas_nue_regular)
  // Each put reads a CommonMainFont0 property, and that read forces its lazy initializer. A single
  // call of this function therefore builds all 39 FontResource objects at once rather than on
  // first use, and later getter reads find them already built.
  map.put("nunito_black", CommonMainFont0.nunito_black)
  map.put("nunito_blackitalic", CommonMainFont0.nunito_blackitalic)
  // Weight words join the family without a separator inside the weight, so extra bold is keyed
  // "extrabold" and its italic "extrabolditalic", never "extra_bold".
  map.put("nunito_bold", CommonMainFont0.nunito_bold)
  map.put("nunito_bolditalic", CommonMainFont0.nunito_bolditalic)
  map.put("nunito_extrabold", CommonMainFont0.nunito_extrabold)
  map.put("nunito_extrabolditalic", CommonMainFont0.nunito_extrabolditalic)
  map.put("nunito_extralight", CommonMainFont0.nunito_extralight)
  map.put("nunito_extralightitalic", CommonMainFont0.nunito_extralightitalic)
  // Keys are lower case with underscores, and a lookup is an exact string match, so
  // "Nunito_Italic" or "nunito-italic" finds nothing.
  map.put("nunito_italic", CommonMainFont0.nunito_italic)
  // Variable-font files get their own keys beside the fixed-weight files. Nothing here links a
  // variable file to its weighted siblings, so choosing between them is left to the caller.
  map.put("nunito_italic_variablefont", CommonMainFont0.nunito_italic_variablefont)
  // The nunito keys have no thin or thinitalic entry, unlike the pathwayextreme_14pt set below. A
  // caller that builds a key such as "nunito_thin" from a weight name finds no value in the map.
  map.put("nunito_light", CommonMainFont0.nunito_light)
  map.put("nunito_lightitalic", CommonMainFont0.nunito_lightitalic)
  map.put("nunito_medium", CommonMainFont0.nunito_medium)
  map.put("nunito_mediumitalic", CommonMainFont0.nunito_mediumitalic)
  // The upright regular weight is keyed "nunito_regular", but its italic partner is
  // "nunito_italic", not "nunito_regularitalic". A caller that joins weight and style into a key
  // must treat regular italic as a special case, because joining "regular" and "italic" produces a
  // key that is never put.
  map.put("nunito_regular", CommonMainFont0.nunito_regular)
  map.put("nunito_semibold", CommonMainFont0.nunito_semibold)
  map.put("nunito_semibolditalic", CommonMainFont0.nunito_semibolditalic)
  map.put("nunito_variablefont", CommonMainFont0.nunito_variablefont)
  // The "_14pt" part belongs to the name as it stands. It is repeated in the key, the getter, the
  // id and the file name, and must stay identical in all of them.
  map.put("pathwayextreme_14pt_black", CommonMainFont0.pathwayextreme_14pt_black)
  map.put("pathwayextreme_14pt_blackitalic", CommonMainFont0.pathwayextreme_14pt_blackitalic)
  map.put("pathwayextreme_14pt_bold", CommonMainFont0.pathwayextreme_14pt_bold)
  map.put("pathwayextreme_14pt_bolditalic", CommonMainFont0.pathwayextreme_14pt_bolditalic)
  map.put("pathwayextreme_14pt_extrabold", CommonMainFont0.pathwayextreme_14pt_extrabold)
  // Even the longest keys, such as this one, follow the same order: family, then "_14pt", then the
  // weight, then "italic", with no part abbreviated.
  map.put("pathwayextreme_14pt_extrabolditalic", CommonMainFont0.pathwayextreme_14pt_extrabolditalic)
  map.put("pathwayextreme_14pt_extralight", CommonMainFont0.pathwayextreme_14pt_extralight)
  map.put("pathwayextreme_14pt_extralightitalic", CommonMainFont0.pathwayextreme_14pt_extralightitalic)
  // This follows the same naming rule as nunito: the italic of the regular weight is
  // "pathwayextreme_14pt_italic", with no "regularitalic" form.
  map.put("pathwayextreme_14pt_italic", CommonMainFont0.pathwayextreme_14pt_italic)
  map.put("pathwayextreme_14pt_light", CommonMainFont0.pathwayextreme_14pt_light)
  map.put("pathwayextreme_14pt_lightitalic", CommonMainFont0.pathwayextreme_14pt_lightitalic)
  map.put("pathwayextreme_14pt_medium", CommonMainFont0.pathwayextreme_14pt_medium)
  map.put("pathwayextreme_14pt_mediumitalic", CommonMainFont0.pathwayextreme_14pt_mediumitalic)
  map.put("pathwayextreme_14pt_regular", CommonMainFont0.pathwayextreme_14pt_regular)
  map.put("pathwayextreme_14pt_semibold", CommonMainFont0.pathwayextreme_14pt_semibold)
  map.put("pathwayextreme_14pt_semibolditalic", CommonMainFont0.pathwayextreme_14pt_semibolditalic)
  // Only this family has thin weights in the map, so "_thin" and "_thinitalic" keys exist for
  // pathwayextreme_14pt alone.
  map.put("pathwayextreme_14pt_thin", CommonMainFont0.pathwayextreme_14pt_thin)
  map.put("pathwayextreme_14pt_thinitalic", CommonMainFont0.pathwayextreme_14pt_thinitalic)
  // Both pathwayextreme variable-font keys leave out "_14pt". A caller that filters keys by the
  // prefix "pathwayextreme_14pt_" gets the 18 fixed-weight fonts and misses these two, while the
  // prefix "pathwayextreme_" catches all 20.
  map.put("pathwayextreme_italic_variablefont", CommonMainFont0.pathwayextreme_italic_variablefont)
  // With this line the function has added 39 entries: 1 bebas_nue, 18 nunito and 20
  // pathwayextreme. A change in that count is a quick sign that a put was added or dropped without
  // its partners.
  map.put("pathwayextreme_variablefont", CommonMainFont0.pathwayextreme_variablefont)
}

/**
 * Holds each FontResource behind lazy, so every access shares one instance.
 */
internal object CommonMainFont0 {
  /**
   * The spelling "bebas_nue" stands as written and must match its file name,
   * bebas_nue_regular.ttf. This family has only the regular entry, so no bold or italic key exists
   * for it.
   */
  val bebas_nue_regular: FontResource by lazy { init_bebas_nue_regular() }

  /**
   * Each initializer names an init function declared further down. Kotlin lets top-level functions
   * be called before their declaration in the file, so this order compiles.
   */
  val nunito_black: FontResource by lazy { init_nunito_black() }

  val nunito_blackitalic: FontResource by lazy { init_nunito_blackitalic() }

  val nunito_bold: FontResource by lazy { init_nunito_bold() }

  val nunito_bolditalic: FontResource by lazy { init_nunito_bolditalic() }

  val nunito_extrabold: FontResource by lazy { init_nunito_extrabold() }

  val nunito_extrabolditalic: FontResource by lazy { init_nunito_extrabolditalic() }

  val nunito_extralight: FontResource by lazy { init_nunito_extralight() }

  val nunito_extralightitalic: FontResource by lazy { init_nunito_extralightitalic() }

  val nunito_italic: FontResource by lazy { init_nunito_italic() }

  /**
   * Kotlin's default lazy mode is synchronized. If the collector and a getter reach this field
   * from two threads at once, the init function still runs only once and both receive the same
   * object.
   */
  val nunito_italic_variablefont: FontResource by lazy { init_nunito_italic_variablefont() }

  val nunito_light: FontResource by lazy { init_nunito_light() }

  val nunito_lightitalic: FontResource by lazy { init_nunito_lightitalic() }

  val nunito_medium: FontResource by lazy { init_nunito_medium() }

  val nunito_mediumitalic: FontResource by lazy { init_nunito_mediumitalic() }

  /**
   * Reading nunito_regular through the map or the getter builds no other font. Only the collector
   * builds them all, because it reads every field.
   */
  val nunito_regular: FontResource by lazy { init_nunito_regular() }

  val nunito_semibold: FontResource by lazy { init_nunito_semibold() }

  val nunito_semibolditalic: FontResource by lazy { init_nunito_semibolditalic() }

  val nunito_variablefont: FontResource by lazy { init_nunito_variablefont() }

  /**
   * If an init function throws, the lazy delegate stores no value, and the next read of the field
   * calls the init function again.
   */
  val pathwayextreme_14pt_black: FontResource by lazy { init_pathwayextreme_14pt_black() }

  val pathwayextreme_14pt_blackitalic: FontResource by lazy { init_pathwayextreme_14pt_blackitalic() }

  val pathwayextreme_14pt_bold: FontResource by lazy { init_pathwayextreme_14pt_bold() }

  val pathwayextreme_14pt_bolditalic: FontResource by lazy { init_pathwayextreme_14pt_bolditalic() }

  val pathwayextreme_14pt_extrabold: FontResource by lazy { init_pathwayextreme_14pt_extrabold() }

  val pathwayextreme_14pt_extrabolditalic: FontResource by lazy { init_pathwayextreme_14pt_extrabolditalic() }

  val pathwayextreme_14pt_extralight: FontResource by lazy { init_pathwayextreme_14pt_extralight() }

  /**
   * Each field is declared as non-null FontResource, so a read either returns an object or throws
   * from the init function; it never yields null.
   */
  val pathwayextreme_14pt_extralightitalic: FontResource by lazy { init_pathwayextreme_14pt_extralightitalic() }

  val pathwayextreme_14pt_italic: FontResource by lazy { init_pathwayextreme_14pt_italic() }

  val pathwayextreme_14pt_light: FontResource by lazy { init_pathwayextreme_14pt_light() }

  val pathwayextreme_14pt_lightitalic: FontResource by lazy { init_pathwayextreme_14pt_lightitalic() }

  val pathwayextreme_14pt_medium: FontResource by lazy { init_pathwayextreme_14pt_medium() }

  val pathwayextreme_14pt_mediumitalic: FontResource by lazy { init_pathwayextreme_14pt_mediumitalic() }

  val pathwayextreme_14pt_regular: FontResource by lazy { init_pathwayextreme_14pt_regular() }

  val pathwayextreme_14pt_semibold: FontResource by lazy { init_pathwayextreme_14pt_semibold() }

  val pathwayextreme_14pt_semibolditalic: FontResource by lazy { init_pathwayextreme_14pt_semibolditalic() }

  val pathwayextreme_14pt_thin: FontResource by lazy { init_pathwayextreme_14pt_thin() }

  val pathwayextreme_14pt_thinitalic: FontResource by lazy { init_pathwayextreme_14pt_thinitalic() }

  val pathwayextreme_italic_variablefont: FontResource by lazy { init_pathwayextreme_italic_variablefont() }

  /**
   * This is the last field. The object's field count, the map's 39 puts and the pairs of getter
   * and init function below must stay in step.
   */
  val pathwayextreme_variablefont: FontResource by lazy { init_pathwayextreme_variablefont() }
}

/**
 * A public accessor on Res.font, so code outside this module can name the font while construction
 * stays internal. It returns whatever CommonMainFont0 holds for this name and does not call
 * init_bebas_nue_regular itself. Reading it therefore does not build a new FontResource on each
 * access.
 */
public val Res.font.bebas_nue_regular: FontResource
  get() = CommonMainFont0.bebas_nue_regular

/**
 * Builds a new FontResource on every call. The id "font:bebas_nue_regular" is the type prefix plus
 * the same name used as the map key. The single ResourceItem has an empty qualifier set, so this
 * one file serves every locale, theme and density, with no alternative to fall back to. The two -1
 * values are the offset and size in the library's ResourceItem, and -1 for both means the whole
 * file is read rather than a slice of a larger one. The path is "composeResources/", then the
 * package name, then "font/" and the file name, and it must match where the .ttf is packaged.
 * Nothing checks this string at compile time, so a wrong path shows up only when the font is read.
 */
internal fun init_bebas_nue_regular(): FontResource = org.jetbrains.compose.resources.FontResource("font:bebas_nue_regular", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/bebas_nue_regular.ttf", -1, -1),
  ))

/**
 * Whichever route is read first, this getter or the map, it reaches the same lazy field, so
 * callers never see two different objects for nunito_black.
 */
public val Res.font.nunito_black: FontResource
  get() = CommonMainFont0.nunito_black

/**
 * Same shape as every init function below: one item, no qualifiers, the whole file. Only the name
 * changes, and it appears three times here (function name, id, path). All three must agree with
 * the getter and the map key.
 */
internal fun init_nunito_black(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_black", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_black.ttf", -1, -1),
  ))

/**
 * Getters and init functions alternate in pairs, one pair per font, in the same alphabetical order
 * as the fields.
 */
public val Res.font.nunito_blackitalic: FontResource
  get() = CommonMainFont0.nunito_blackitalic

/**
 * Worked through, the name nunito_blackitalic gives the id "font:nunito_blackitalic" and a path
 * ending in "font/nunito_blackitalic.ttf". It runs when the lazy field of the same name is first
 * read.
 */
internal fun init_nunito_blackitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_blackitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_blackitalic.ttf", -1, -1),
  ))

public val Res.font.nunito_bold: FontResource
  get() = CommonMainFont0.nunito_bold

internal fun init_nunito_bold(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_bold", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_bold.ttf", -1, -1),
  ))

public val Res.font.nunito_bolditalic: FontResource
  get() = CommonMainFont0.nunito_bolditalic

internal fun init_nunito_bolditalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_bolditalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_bolditalic.ttf", -1, -1),
  ))

public val Res.font.nunito_extrabold: FontResource
  get() = CommonMainFont0.nunito_extrabold

internal fun init_nunito_extrabold(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_extrabold", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_extrabold.ttf", -1, -1),
  ))

public val Res.font.nunito_extrabolditalic: FontResource
  get() = CommonMainFont0.nunito_extrabolditalic

/**
 * Italic variants are separate files with distinct ids. This call passes no weight or style, so
 * italic comes only from choosing this entry.
 */
internal fun init_nunito_extrabolditalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_extrabolditalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_extrabolditalic.ttf", -1, -1),
  ))

public val Res.font.nunito_extralight: FontResource
  get() = CommonMainFont0.nunito_extralight

/**
 * Extra light and light are separate files and keys, and neither is derived from the other at run
 * time.
 */
internal fun init_nunito_extralight(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_extralight", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_extralight.ttf", -1, -1),
  ))

public val Res.font.nunito_extralightitalic: FontResource
  get() = CommonMainFont0.nunito_extralightitalic

internal fun init_nunito_extralightitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_extralightitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_extralightitalic.ttf", -1, -1),
  ))

public val Res.font.nunito_italic: FontResource
  get() = CommonMainFont0.nunito_italic

internal fun init_nunito_italic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_italic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_italic.ttf", -1, -1),
  ))

public val Res.font.nunito_italic_variablefont: FontResource
  get() = CommonMainFont0.nunito_italic_variablefont

/**
 * The id and path keep the full "italic_variablefont" suffix. Dropping "_variablefont" from either
 * would point at nunito_italic instead, which is a different file with its own entry.
 */
internal fun init_nunito_italic_variablefont(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_italic_variablefont", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_italic_variablefont.ttf", -1, -1),
  ))

public val Res.font.nunito_light: FontResource
  get() = CommonMainFont0.nunito_light

internal fun init_nunito_light(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_light", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_light.ttf", -1, -1),
  ))

public val Res.font.nunito_lightitalic: FontResource
  get() = CommonMainFont0.nunito_lightitalic

internal fun init_nunito_lightitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_lightitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_lightitalic.ttf", -1, -1),
  ))

public val Res.font.nunito_medium: FontResource
  get() = CommonMainFont0.nunito_medium

internal fun init_nunito_medium(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_medium", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_medium.ttf", -1, -1),
  ))

public val Res.font.nunito_mediumitalic: FontResource
  get() = CommonMainFont0.nunito_mediumitalic

internal fun init_nunito_mediumitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_mediumitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_mediumitalic.ttf", -1, -1),
  ))

public val Res.font.nunito_regular: FontResource
  get() = CommonMainFont0.nunito_regular

/**
 * This is the upright regular font. Each italic variant is a separate file with its own item, not
 * a style flag on this one.
 */
internal fun init_nunito_regular(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_regular", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_regular.ttf", -1, -1),
  ))

public val Res.font.nunito_semibold: FontResource
  get() = CommonMainFont0.nunito_semibold

internal fun init_nunito_semibold(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_semibold", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_semibold.ttf", -1, -1),
  ))

public val Res.font.nunito_semibolditalic: FontResource
  get() = CommonMainFont0.nunito_semibolditalic

internal fun init_nunito_semibolditalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_semibolditalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_semibolditalic.ttf", -1, -1),
  ))

public val Res.font.nunito_variablefont: FontResource
  get() = CommonMainFont0.nunito_variablefont

/**
 * This is the upright variable file. A variable font can cover several weights in one file, but
 * this code attaches no weight value to it, so it is chosen only by its name.
 */
internal fun init_nunito_variablefont(): FontResource = org.jetbrains.compose.resources.FontResource("font:nunito_variablefont", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/nunito_variablefont.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_black: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_black

/**
 * Calling this function directly from elsewhere in the module gives an object outside the
 * CommonMainFont0 cache, while reading Res.font.pathwayextreme_14pt_black or the map returns the
 * cached one.
 */
internal fun init_pathwayextreme_14pt_black(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_black", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_black.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_blackitalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_blackitalic

internal fun init_pathwayextreme_14pt_blackitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_blackitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_blackitalic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_bold: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_bold

/**
 * The "font:" prefix keeps this id apart from a drawable of the same name, because the drawable
 * init uses "drawable:" instead.
 */
internal fun init_pathwayextreme_14pt_bold(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_bold", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_bold.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_bolditalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_bolditalic

internal fun init_pathwayextreme_14pt_bolditalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_bolditalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_bolditalic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_extrabold: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_extrabold

/**
 * Each init wraps its one item in setOf, so the item set here always has size one.
 */
internal fun init_pathwayextreme_14pt_extrabold(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_extrabold", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_extrabold.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_extrabolditalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_extrabolditalic

internal fun init_pathwayextreme_14pt_extrabolditalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_extrabolditalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_extrabolditalic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_extralight: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_extralight

internal fun init_pathwayextreme_14pt_extralight(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_extralight", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_extralight.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_extralightitalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_extralightitalic

internal fun init_pathwayextreme_14pt_extralightitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_extralightitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_extralightitalic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_italic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_italic

/**
 * Like nunito_italic, this is the regular-weight italic. Its id has no weight word, so code that
 * parses a weight out of the id gets "italic" here.
 */
internal fun init_pathwayextreme_14pt_italic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_italic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_italic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_light: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_light

internal fun init_pathwayextreme_14pt_light(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_light", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_light.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_lightitalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_lightitalic

internal fun init_pathwayextreme_14pt_lightitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_lightitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_lightitalic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_medium: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_medium

internal fun init_pathwayextreme_14pt_medium(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_medium", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_medium.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_mediumitalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_mediumitalic

internal fun init_pathwayextreme_14pt_mediumitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_mediumitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_mediumitalic.ttf", -1, -1),
  ))

/**
 * pathwayextreme_14pt_regular is the upright base of this family, and its italic partner is
 * "pathwayextreme_14pt_italic".
 */
public val Res.font.pathwayextreme_14pt_regular: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_regular

internal fun init_pathwayextreme_14pt_regular(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_regular", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_regular.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_semibold: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_semibold

internal fun init_pathwayextreme_14pt_semibold(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_semibold", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_semibold.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_semibolditalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_semibolditalic

internal fun init_pathwayextreme_14pt_semibolditalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_semibolditalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_semibolditalic.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_thin: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_thin

/**
 * Thin appears only for pathwayextreme_14pt, and it is the lightest weight among the names in this
 * file.
 */
internal fun init_pathwayextreme_14pt_thin(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_thin", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_thin.ttf", -1, -1),
  ))

public val Res.font.pathwayextreme_14pt_thinitalic: FontResource
  get() = CommonMainFont0.pathwayextreme_14pt_thinitalic

internal fun init_pathwayextreme_14pt_thinitalic(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_14pt_thinitalic", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_14pt_thinitalic.ttf", -1, -1),
  ))

/**
 * The italic variable font has its own key, separate from "pathwayextreme_14pt_italic". The two
 * are distinct files, and selecting one never falls back to the other.
 */
public val Res.font.pathwayextreme_italic_variablefont: FontResource
  get() = CommonMainFont0.pathwayextreme_italic_variablefont

/**
 * The id and path have no "_14pt", so the file must be packaged as
 * pathwayextreme_italic_variablefont.ttf. A file placed under the 14pt spelling would not be found
 * when this font is read.
 */
internal fun init_pathwayextreme_italic_variablefont(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_italic_variablefont", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_italic_variablefont.ttf", -1, -1),
  ))

/**
 * This public getter for the upright variable file returns the cached field, like every getter
 * here. It is the route for code outside this module, because CommonMainFont0 and the init
 * functions are internal.
 */
public val Res.font.pathwayextreme_variablefont: FontResource
  get() = CommonMainFont0.pathwayextreme_variablefont

/**
 * This is the last init function. Its three spellings of pathwayextreme_variablefont must match
 * the put key, the getter above and the .ttf name on disk.
 */
internal fun init_pathwayextreme_variablefont(): FontResource = org.jetbrains.compose.resources.FontResource("font:pathwayextreme_variablefont", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/altevia.composeapp.generated.resources/font/pathwayextreme_variablefont.ttf", -1, -1),
  ))
