/*
 * Gives the generated resource accessors a common root: readBytes and getUri prefix a relative
 * path with this package's composeResources folder, and the empty nested objects act as receivers
 * for extension properties such as Res.string.hello.
 */
@file:OptIn(InternalResourceApi::class)

package altevia.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {

  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/altevia.composeapp.generated.resources/" + path)

  @ExperimentalResourceApi
  public fun getUri(path: String): String = getResourceUri("composeResources/altevia.composeapp.generated.resources/" + path)

  public object array 

  public object drawable 

  public object font 

  public object plurals 

  public object string 
}
