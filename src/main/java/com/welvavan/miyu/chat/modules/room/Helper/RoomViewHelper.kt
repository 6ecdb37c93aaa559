/*
 * Each method takes a widget reference the caller may already hold and the ViewStub standing in
 * for that widget in the room layout, inflating the stub only when the reference is null. The
 * object keeps no state between calls, so the caller must store the returned widget and pass it
 * back on later calls. Every method has the same try/if/else/catch shape and differs only in the
 * widget type it casts to.
 */
package com.welvavan.miyu.chat.modules.room.Helper

import android.view.ViewStub
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomAllMicGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomCommonAwardView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomCommonOtherAwardView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomContinueGiftContainerView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomDoodleGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomFullFlyContainerView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomIslandBigView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomIslandSmallView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLaBaView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLevelUpView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLuxuryGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLuxuryPaodaoView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomMyContinueGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomNobleView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomPkAniView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomProtectView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomVoicePkView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomVoiceVideoView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomWebGameView
import com.welvavan.miyu.chat.modules.room.widgets.StartLiveLayout

/**
 * Lazily inflates room widgets from their ViewStubs; returns the existing view if already
 * inflated, or null if inflation or the cast fails.
 */
object RoomViewHelper {

    /**
     * A ViewStub can be inflated only once, because inflate() removes the stub from its parent.
     * For example, the call (null, stub) returns the new view, but a second call (null, same stub)
     * makes inflate() throw, so it returns null rather than the widget.
     */
    fun getRoomLuxuryPaodaoView(
        view: RoomLuxuryPaodaoView?,
        viewStub: ViewStub
    ): RoomLuxuryPaodaoView? {
        return try {
            (if (view == null) {
                // Inflation replaces the stub in its parent before the cast runs, so the new view
                // is already on screen even if the cast below fails.
                val inflated = viewStub.inflate()
                // The cast succeeds only when the stub's layout root is this exact class or a
                // subclass of it; any other root throws ClassCastException, which becomes null.
                inflated as RoomLuxuryPaodaoView
            } else {
                // A non-null reference is returned as is, and the stub is never touched, so
                // passing the stored view is what makes repeated calls safe.
                view
            })
        } catch (e: Throwable) {
            // Catching Throwable turns every failure into null, including inflation errors, a bad
            // cast and Errors. Callers therefore cannot tell which one happened and must
            // null-check every result.
            null
        }
    }

    /**
     * Works the same way for the web game widget: the first call with a null reference inflates
     * the stub, and later calls need the stored result.
     */
    fun getRoomWebGameView(view: RoomWebGameView?, viewStub: ViewStub): RoomWebGameView? {
        return try {
            (if (view == null) {
                val inflated = viewStub.inflate()
                inflated as RoomWebGameView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the full-screen fly container; the call pattern and the null cases are the same as
     * for the luxury paodao view.
     */
    fun getRoomFlyView(view: RoomFullFlyContainerView?, viewStub: ViewStub): RoomFullFlyContainerView? {
        return try {
            (if (view == null) {
                val inflated = viewStub.inflate()
                inflated as RoomFullFlyContainerView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Here the cast is applied directly to inflate()'s result, which behaves the same as the
     * two-step form above.
     */
    fun getRoomContinueGiftContainerView(view: RoomContinueGiftContainerView?, viewStub: ViewStub): RoomContinueGiftContainerView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomContinueGiftContainerView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the protect widget, inflating its stub only on the first call that passes a null
     * reference.
     */
    fun getRoomProtectView(view: RoomProtectView?, viewStub: ViewStub): RoomProtectView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomProtectView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the noble widget; once inflated, the caller must keep the reference because the stub
     * cannot be inflated again.
     */
    fun getRoomNobleView(view: RoomNobleView?, viewStub: ViewStub): RoomNobleView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomNobleView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the PK animation widget using the same two-step inflate-then-cast pattern.
     */
    fun getRoomPkAniView(view: RoomPkAniView?, viewStub: ViewStub): RoomPkAniView? {
        return try {
            (if (view == null) {
                val inflated = viewStub.inflate()
                inflated as RoomPkAniView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The small and big island widgets each have their own stub and stored reference, so inflating
     * one does not affect the other.
     */
    fun getRoomIslandSmallView(view: RoomIslandSmallView?, viewStub: ViewStub): RoomIslandSmallView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomIslandSmallView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    fun getRoomIslandBigView(view: RoomIslandBigView?, viewStub: ViewStub): RoomIslandBigView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomIslandBigView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the luxury gift widget; a null result means either a failed inflate or cast, or a
     * repeat inflate of an already used stub.
     */
    fun getRoomLuxuryGiftView(view: RoomLuxuryGiftView?, viewStub: ViewStub): RoomLuxuryGiftView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomLuxuryGiftView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the all-mic gift widget in the same lazy way.
     */
    fun getRoomAllMicGiftView(view: RoomAllMicGiftView?, viewStub: ViewStub): RoomAllMicGiftView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomAllMicGiftView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the level-up widget in the same lazy way.
     */
    fun getRoomLevelUpView(view: RoomLevelUpView?, viewStub: ViewStub): RoomLevelUpView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomLevelUpView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the doodle gift widget in the same lazy way.
     */
    fun getRoomDoodleGiftView(view: RoomDoodleGiftView?, viewStub: ViewStub): RoomDoodleGiftView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomDoodleGiftView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the LaBa widget; the method name uses different letter case from the class name, but
     * the behavior is unchanged.
     */
    fun getRoomLabaView(view: RoomLaBaView?, viewStub: ViewStub): RoomLaBaView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomLaBaView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The common award and common other award widgets are separate types, each needing its own
     * matching stub.
     */
    fun getRoomCommonAwardView(view: RoomCommonAwardView?, viewStub: ViewStub): RoomCommonAwardView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomCommonAwardView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    fun getRoomCommonOtherAwardView(view: RoomCommonOtherAwardView?, viewStub: ViewStub): RoomCommonOtherAwardView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomCommonOtherAwardView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the caller's own continue-gift widget, which is a different type from the container
     * returned by getRoomContinueGiftContainerView.
     */
    fun getRoomMyContinueGiftView(view: RoomMyContinueGiftView?, viewStub: ViewStub): RoomMyContinueGiftView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomMyContinueGiftView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the voice/video widget in the same lazy way.
     */
    fun getRoomVoiceVideoView(view: RoomVoiceVideoView?, viewStub: ViewStub): RoomVoiceVideoView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomVoiceVideoView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the voice PK widget in the same lazy way.
     */
    fun getRoomVoicePkView(view: RoomVoicePkView?, viewStub: ViewStub): RoomVoicePkView? {
        return try {
            (if (view == null) {
                viewStub.inflate() as RoomVoicePkView
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * This is the only widget taken from the room widgets package; the inflate-or-reuse logic is
     * identical to the others.
     */
    fun getStartLiveLayout(view: StartLiveLayout?, viewStub: ViewStub): StartLiveLayout? {
        return try {
            (if (view == null) {
                viewStub.inflate() as StartLiveLayout
            } else {
                view
            })
        } catch (e: Throwable) {
            null
        }
    }
}
