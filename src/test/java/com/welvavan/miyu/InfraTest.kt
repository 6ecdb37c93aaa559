package com.welvavan.miyu

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfraTest {
    @Test fun resources() {
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals("x", ctx.getString(R.string.infra_tmp))
    }
}
