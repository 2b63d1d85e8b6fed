/*
 * Sends text or files to other apps through the system share chooser. A file is written to the
 * cache directory on the IO dispatcher, turned into a content URI through the packageName.provider
 * FileProvider authority, then shared from the main dispatcher. A Compose helper keeps one
 * ShareKit per Context, and a mapping turns MimeType into Android type strings.
 */
package com.fenranor.exchange.utils.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareKit(private val context: Context) {

    fun shareText(text:String){
        Intent(Intent.ACTION_SEND).apply {
            // NEW_TASK lets startActivity work from a Context that is not an Activity.
            flags = flags + Intent.FLAG_ACTIVITY_NEW_TASK
            type = toAndroidMimeType(MimeType.TEXT)
            putExtra(Intent.EXTRA_TEXT,text)
        }.let {
            context.startActivity(Intent.createChooser(it,null))
        }
    }

    /**
     * A failure while writing the file or building the URI is caught and returned as a failed
     * Result.
     */
    suspend fun shareFile(file: ShareFileModel):Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            // Writes the bytes to the cache directory and exposes them through the app's FileProvider
            val savedFile = saveFile(file.fileName, file.bytes)
            val uri: Uri = FileProvider.getUriForFile(
                context, "${context.packageName}.provider", savedFile
            )

            withContext(Dispatchers.Main) {
                Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, uri)
                    flags = flags + Intent.FLAG_ACTIVITY_NEW_TASK
                    // Read permission lets the receiving app open the content URI.
                    flags = flags + Intent.FLAG_GRANT_READ_URI_PERMISSION
                    type = toAndroidMimeType(file.mime)
                }.let {
                    context.startActivity(Intent.createChooser(it, null))
                }
            }
        }
    }

    private fun saveFile(name:String,data:ByteArray):File{
        // A cached file with the same name is overwritten.
        val file = File(context.cacheDir, name)
        file.writeBytes(data)
        return file
    }
}

@Composable
fun rememberShareManager(): ShareKit {
    val context = LocalContext.current
    return remember(context) { ShareKit(context) }
}

fun toAndroidMimeType(mime: MimeType): String = when (mime) {
    MimeType.PDF -> "application/pdf"
    MimeType.TEXT -> "text/plain"
    MimeType.IMAGE -> "image/*"
}
