// Stand-in for androidx.glance.Image and its image providers (Glance is not served).
@file:JvmName("ImageKt")

package androidx.glance

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.glance.layout.ContentScale
import androidx.glance.unit.ColorProvider

interface ImageProvider

class AndroidResourceImageProvider(val resId: Int) : ImageProvider

/**
 * Glance's BitmapImageProvider takes its bitmap in the constructor, but here it is set afterwards,
 * and reading it before then throws.
 */
class BitmapImageProvider : ImageProvider {
    lateinit var bitmap: Bitmap
}

fun ImageProvider(resId: Int): AndroidResourceImageProvider = AndroidResourceImageProvider(resId)

class TintColorFilterParams {
    @JvmField var colorProvider: ColorProvider? = null
}

class ColorFilter {
    @JvmField var colorFilterParams: TintColorFilterParams? = null

    companion object {
        fun tint(colorProvider: ColorProvider): ColorFilter =
            ColorFilter().also { it.colorFilterParams = TintColorFilterParams().apply { this.colorProvider = colorProvider } }
    }
}

@JvmName("Image_GCr5PR4")
@Composable
fun Image(
    provider: ImageProvider,
    contentDescription: String?,
    modifier: GlanceModifier = GlanceModifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    Emit(
        "Image", modifier,
        "provider" to provider, "contentDescription" to contentDescription,
        "tint" to colorFilter?.colorFilterParams?.colorProvider, "contentScale" to contentScale.value,
    )
}
