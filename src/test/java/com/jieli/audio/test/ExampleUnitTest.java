/*
 * Checks that JUnit runs by asserting that 2 + 2 equals 4.
 */
package com.jieli.audio.test;

import org.junit.Assert;
import org.junit.Test;

public class ExampleUnitTest {
    @Test
    public void addition_isCorrect() throws Exception {
        Assert.assertEquals(4, 2 + 2);
    }
}
