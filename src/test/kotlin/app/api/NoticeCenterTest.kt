package app.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.notify.DeepLinkIntents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeCenterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aNoticeFromTheServerIsShownOnceAndItsActionOpensTheLinkedTitle() {
        StubBackend.start()
        runBlocking { NoticeCenter.refresh(context) }
        val notice = NoticeCenter.current.value!!
        assertEquals("Nova temporada de Pensão Central", notice.title)

        runBlocking { NoticeCenter.performAction(notice) }
        assertNull(NoticeCenter.current.value)
        val target = DeepLinkIntents.deepLinkFlow.value!!
        assertEquals(204 to "tv", target.tmdbId to target.mediaType)

        // The next start offers another notice, never this one again.
        runBlocking { NoticeCenter.refresh(context) }
        assertNotEquals(notice.id, NoticeCenter.current.value?.id)
    }
}
