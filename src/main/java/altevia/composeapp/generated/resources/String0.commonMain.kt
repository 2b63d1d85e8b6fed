/*
 * Describes eleven string resources, each backed by one entry in an en and one in a my compiled
 * strings file. Callers reach a resource through a Res.string extension property, which returns a
 * lazily built value held in CommonMainString0. The first read runs the matching private init
 * function, and later reads reuse that instance. _collectCommonMainString0Resources registers all
 * eleven under their keys, and reading each property to do so forces every lazy value to be built.
 */
@file:OptIn(InternalResourceApi::class)

package altevia.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Adds to the caller's map and removes nothing from it; because MutableMap.put replaces an
 * existing value, a key already in the map ends up pointing at the resource from here.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map.put("app_language", CommonMainString0.app_language)
  map.put("change_lang", CommonMainString0.change_lang)
  map.put("en", CommonMainString0.en)
  map.put("gold_price_15_pe_ye", CommonMainString0.gold_price_15_pe_ye)
  map.put("gold_price_15_pe_ye_desc", CommonMainString0.gold_price_15_pe_ye_desc)
  map.put("gold_price_16_pe_ye", CommonMainString0.gold_price_16_pe_ye)
  map.put("gold_price_16_pe_ye_desc", CommonMainString0.gold_price_16_pe_ye_desc)
  map.put("hello", CommonMainString0.hello)
  map.put("my", CommonMainString0.my)
  map.put("world_gold_price_in_usd", CommonMainString0.world_gold_price_in_usd)
  map.put("world_gold_price_in_usd_desc", CommonMainString0.world_gold_price_in_usd_desc)
}

/**
 * Holds one delegated property per resource. Kotlin's default lazy is synchronized, so concurrent
 * first reads still run each init function once, and all callers share one StringResource.
 */
internal object CommonMainString0 {
  public val app_language: StringResource by 
      lazy { init_app_language() }

  public val change_lang: StringResource by 
      lazy { init_change_lang() }

  public val en: StringResource by 
      lazy { init_en() }

  public val gold_price_15_pe_ye: StringResource by 
      lazy { init_gold_price_15_pe_ye() }

  public val gold_price_15_pe_ye_desc: StringResource by 
      lazy { init_gold_price_15_pe_ye_desc() }

  public val gold_price_16_pe_ye: StringResource by 
      lazy { init_gold_price_16_pe_ye() }

  public val gold_price_16_pe_ye_desc: StringResource by 
      lazy { init_gold_price_16_pe_ye_desc() }

  public val hello: StringResource by 
      lazy { init_hello() }

  public val my: StringResource by 
      lazy { init_my() }

  public val world_gold_price_in_usd: StringResource by 
      lazy { init_world_gold_price_in_usd() }

  public val world_gold_price_in_usd_desc: StringResource by 
      lazy { init_world_gold_price_in_usd_desc() }
}

/**
 * Each getter on the empty Res.string object only forwards to the cached value, so repeated reads
 * never rebuild the resource.
 */
public val Res.string.app_language: StringResource
  get() = CommonMainString0.app_language

/**
 * The id carries a string: prefix, while the key is the bare name the collector map uses. Each
 * item picks a file by language qualifier, and the last two numbers give offset and size within
 * it: the en text spans 48 bytes starting at offset 10, ending before byte 58.
 */
private fun init_app_language(): StringResource = StringResource(
  id = "string:app_language", 
  key = "app_language",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 10, 48),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 10, 84),
  )
)

public val Res.string.change_lang: StringResource
  get() = CommonMainString0.change_lang

/**
 * In the en file the entries follow one another: app_language ends before 10 + 48 = 58, and
 * change_lang starts at 59. The my file keeps its own offsets because its texts differ in length,
 * here 91 bytes against 39.
 */
private fun init_change_lang(): StringResource = StringResource(
  id = "string:change_lang", 
  key = "change_lang",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 59, 39),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 95, 91),
  )
)

public val Res.string.en: StringResource
  get() = CommonMainString0.en

/**
 * The key en names a resource of its own, separate from the en language qualifier; both of its
 * variants are 22 bytes long.
 */
private fun init_en(): StringResource = StringResource(
  id = "string:en", 
  key = "en",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 99, 22),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 187, 22),
  )
)

public val Res.string.gold_price_15_pe_ye: StringResource
  get() = CommonMainString0.gold_price_15_pe_ye

private fun init_gold_price_15_pe_ye(): StringResource = StringResource(
  id = "string:gold_price_15_pe_ye", 
  key = "gold_price_15_pe_ye",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 203, 87),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 287, 87),
  )
)

public val Res.string.gold_price_15_pe_ye_desc: StringResource
  get() = CommonMainString0.gold_price_15_pe_ye_desc

private fun init_gold_price_15_pe_ye_desc(): StringResource = StringResource(
  id = "string:gold_price_15_pe_ye_desc", 
  key = "gold_price_15_pe_ye_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 122, 80),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 210, 76),
  )
)

public val Res.string.gold_price_16_pe_ye: StringResource
  get() = CommonMainString0.gold_price_16_pe_ye

private fun init_gold_price_16_pe_ye(): StringResource = StringResource(
  id = "string:gold_price_16_pe_ye", 
  key = "gold_price_16_pe_ye",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 360, 87),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 444, 87),
  )
)

public val Res.string.gold_price_16_pe_ye_desc: StringResource
  get() = CommonMainString0.gold_price_16_pe_ye_desc

/**
 * Both variants are 68 bytes, yet the my offset is 84 larger than the en one (375 against 291).
 * That gap sums the earlier length differences: +36 from app_language (84 vs 48), +52 from
 * change_lang (91 vs 39) and -4 from gold_price_15_pe_ye_desc (76 vs 80).
 */
private fun init_gold_price_16_pe_ye_desc(): StringResource = StringResource(
  id = "string:gold_price_16_pe_ye_desc", 
  key = "gold_price_16_pe_ye_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 291, 68),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 375, 68),
  )
)

public val Res.string.hello: StringResource
  get() = CommonMainString0.hello

/**
 * The my variant is 117 bytes against 41 for en, adding 76 to the running gap. From here on, my
 * entries start 84 + 76 = 160 bytes later than in en, as the my key does (650 against 490).
 */
private fun init_hello(): StringResource = StringResource(
  id = "string:hello", 
  key = "hello",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 448, 41),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 532, 117),
  )
)

public val Res.string.my: StringResource
  get() = CommonMainString0.my

private fun init_my(): StringResource = StringResource(
  id = "string:my", 
  key = "my",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 490, 34),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 650, 34),
  )
)

public val Res.string.world_gold_price_in_usd: StringResource
  get() = CommonMainString0.world_gold_price_in_usd

/**
 * This entry has the highest offset of the eleven in both files. The en text spans 147 bytes from
 * offset 610, and the my text spans 147 bytes from offset 770.
 */
private fun init_world_gold_price_in_usd(): StringResource = StringResource(
  id = "string:world_gold_price_in_usd", 
  key = "world_gold_price_in_usd",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 610, 147),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 770, 147),
  )
)

public val Res.string.world_gold_price_in_usd_desc: StringResource
  get() = CommonMainString0.world_gold_price_in_usd_desc

/**
 * In each file this entry sits just before world_gold_price_in_usd: in en, 525 + 84 = 609, and the
 * next entry starts at 610.
 */
private fun init_world_gold_price_in_usd_desc(): StringResource = StringResource(
  id = "string:world_gold_price_in_usd_desc", 
  key = "world_gold_price_in_usd_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("en")), "composeResources/altevia.composeapp.generated.resources/values-en/strings.commonMain.cvr", 525, 84),
    ResourceItem(setOf(LanguageQualifier("my")), "composeResources/altevia.composeapp.generated.resources/values-my/strings.commonMain.cvr", 685, 84),
  )
)
