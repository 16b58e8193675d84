// Stand-in: coil-compose's SingletonAsyncImageKt.AsyncImage (the overload with transform, onState,
// alignment, contentScale, ...) as the decompiled code calls it, with an explicit composer: the
// contentScale and the other arguments whose bit is clear in the default mask are handed on (filterQuality,
// which comes as its int, is left at its default), the rest stay at AsyncImage's defaults. Named apart from coil's own class, which it would otherwise shadow.
package coil.compose

import Z.content
import Z.s_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

object SingletonAsyncImageCalls {
    @Suppress("FunctionName")
    fun AsyncImage_gl8XCv8(
        model: Any?,
        contentDescription: String?,
        modifier: Modifier?,
        transform: ((AsyncImagePainter.State) -> AsyncImagePainter.State)?,
        onState: ((AsyncImagePainter.State) -> Unit)?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: Int,
        clipToBounds: Boolean,
        modelEqualityDelegate: Any?,
        composer: s_2,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        fun given(index: Int) = (default and (1 shl index)) == 0
        composer.content {
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                transform = if (given(3) && transform != null) transform else AsyncImagePainter.DefaultTransform,
                onState = onState.takeIf { given(4) },
                alignment = if (given(5) && alignment != null) alignment else Alignment.Center,
                contentScale = if (given(6) && contentScale != null) contentScale else ContentScale.Fit,
                alpha = if (given(7)) alpha else 1f,
                colorFilter = colorFilter.takeIf { given(8) },
                clipToBounds = if (given(10)) clipToBounds else true,
            )
        }
    }
}
