/*
 * Exercises several library classes of this package through their public behaviour:
 * HybridBinarizer thresholds on striped images, DateAiDecoder on bit fields set by hand,
 * MailtoParser on mailto and bare addresses, PropertyRef equality, ThreadLoop waking and delayed
 * tasks, and FrontLightMode parsing. Small helpers build the inputs: stripes gives luminance
 * images, bits and concat give BitArrays, and mail, ref and loopOn wrap the other classes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import org.junit.Test;

/**
 * Rules of the library pieces in unnamed, through their own classes.
 */
public class LibraryRulesTest {

    /** Stripes two pixels wide: 0/100 on the left half, 100/200 on the right half. */
    private static PlanarYUVLuminanceSource stripes(int size) {
        byte[] pixels = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The shade changes every two columns, so columns 0-1 take the darker shade of
                // their half and columns 2-3 the lighter one.
                boolean even = (x / 2) % 2 == 0;
                // Worked values at size 48: x 0 gives 0, x 2 gives 100, x 44 gives 100 and x 46
                // gives 200.
                pixels[y * size + x] = (byte) (x < size / 2 ? (even ? 0 : 100) : (even ? 100 : 200));
            }
        }
        // There is no crop and no mirroring: the crop starts at 0,0 and covers the whole data
        // width and height.
        return new PlanarYUVLuminanceSource(pixels, size, size, 0, 0, size, size, false);
    }

    @Test
    public void hybridBinarizerThresholdsBlocksLocallyAndFallsBackUnder40Pixels() throws NotFoundException {
        // 48 px: each block's threshold comes from its neighbourhood, so luminance 100 is light
        // beside 0 and dark beside 200.
        HybridBinarizer binarizer = new HybridBinarizer(stripes(48));
        BitMatrix matrix = binarizer.getBlackMatrix();
        // get(x, y) true is a black pixel; row 5 is arbitrary, since every row holds the same
        // values.
        assertTrue(matrix.get(0, 5));
        assertFalse(matrix.get(2, 5));
        assertTrue(matrix.get(44, 5));
        assertFalse(matrix.get(46, 5));
        // A second call must return the same matrix instance, not a new one.
        assertSame(matrix, binarizer.getBlackMatrix());

        // 32 px: one threshold for the whole image, so 100 is dark on both sides.
        matrix = new HybridBinarizer(stripes(32)).getBlackMatrix();
        assertTrue(matrix.get(0, 5));
        // Here x 2 with 100 is black, while in the 48 px image the same 100 on the left half was
        // white.
        assertTrue(matrix.get(2, 5));
        assertTrue(matrix.get(28, 5));
        assertFalse(matrix.get(30, 5));
    }

    private static BitArray bits(int size, int... fields) {
        // fields: position, width, value, ...
        BitArray array = new BitArray(size);
        for (int f = 0; f < fields.length; f += 3) {
            for (int i = 0; i < fields[f + 1]; i++) {
                // Bits are written most significant first: the triple (8, 10, 1) sets only
                // position 17, the last of its ten bits.
                if ((fields[f + 2] >> (fields[f + 1] - 1 - i) & 1) != 0) {
                    array.set(fields[f] + i);
                }
            }
        }
        return array;
    }

    @Test
    public void dateAiDecoderWritesGtinWeightAndDate() throws NotFoundException {
        // The four 10-bit values 1, 234, 567 and 890 appear as the digit groups 001 234 567 890 in
        // the expected GTIN, and the 20-bit 312345 appears as the 3 after 310 and the weight
        // 012345.
        int[] gtinAndWeight = {8, 10, 1, 18, 10, 234, 28, 10, 567, 38, 10, 890, 48, 20, 312345};
        // A 16-bit date field at 68 holding 1234 adds (11)030318.
        BitArray withDate = bits(84, concat(gtinAndWeight, 68, 16, 1234));
        assertEquals("(01)90012345678908(3103)012345(11)030318",
                new DateAiDecoder(withDate, "310", "11").decodeInformation());

        // With 38400 in the same date field, no (11) part is written.
        BitArray noDate = bits(84, concat(gtinAndWeight, 68, 16, 38400));
        assertEquals("(01)90012345678908(3103)012345",
                new DateAiDecoder(noDate, "310", "11").decodeInformation());

        try {
            // An array of 83 bits, one fewer than above, makes decodeInformation throw
            // NotFoundException.
            new DateAiDecoder(new BitArray(83), "310", "11").decodeInformation();
            fail();
        } catch (NotFoundException expected) {
        }
    }

    private static int[] concat(int[] first, int... rest) {
        // copyOf gives a new, longer array, so first is left as it was and the rest is copied
        // after it.
        int[] all = java.util.Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }

    private static EmailResult mail(String text) {
        return new MailtoParser().parse(new ScanResult(text));
    }

    @Test
    public void mailtoParserReadsAddressesAndQuery() {
        // A bare address without the mailto: prefix is still read as one recipient, and text
        // without an address gives null.
        assertArrayEquals(new String[]{"ali@pos.id"}, mail("ali@pos.id").tos);
        assertNull(mail("not an address"));

        // Commas split the addresses in the path and in the query values alike, and both %20 and +
        // decode to a space.
        EmailResult full = mail("mailto:a@x.id,b@x.id?cc=c@x.id&bcc=d@x.id,e@x.id&subject=Resi%20JP12&body=Sudah+sampai");
        assertArrayEquals(new String[]{"a@x.id", "b@x.id"}, full.tos);
        assertArrayEquals(new String[]{"c@x.id"}, full.ccs);
        assertArrayEquals(new String[]{"d@x.id", "e@x.id"}, full.bccs);
        assertEquals("Resi JP12", full.subject);
        assertEquals("Sudah sampai", full.body);

        // With an empty path, the to parameter of the query supplies the recipients.
        assertArrayEquals(new String[]{"to@x.id"}, mail("mailto:?to=to@x.id").tos);

        // A bad escape in the address rejects the text; in a query value it drops that value.
        assertNull(mail("mailto:a%zz@x.id"));
        // The scheme is matched whatever its case.
        EmailResult badSubject = mail("MAILTO:a@x.id?subject=%zz&body=ok");
        assertNull(badSubject.subject);
        assertEquals("ok", badSubject.body);
    }

    private static PropertyRef ref(Object receiver, String name) {
        // The owner is String.class and the signature is built from the name; the overridden
        // members give fixed answers, since the test reads only equals and hashCode.
        return new PropertyRef(receiver, String.class, name, "get" + name + "()I", 0) {
            @Override protected kotlin.reflect.KCallable computeReflected() { return this; }
            @Override public kotlin.reflect.KProperty.Getter getGetter() { return null; }
            @Override public boolean isLateinit() { return false; }
            @Override public boolean isConst() { return false; }
        };
    }

    @Test
    public void propertyRefsAreEqualByOwnerNameSignatureAndReceiver() {
        PropertyRef ref = ref("a", "length");
        assertEquals(ref, ref("a", "length"));
        assertEquals(ref.hashCode(), ref("a", "length").hashCode());
        assertNotEquals(ref, ref("b", "length"));
        // Different receivers still give the same hash code, while equals tells them apart, so
        // hashCode does not use the receiver.
        assertEquals(ref.hashCode(), ref("b", "length").hashCode());
        assertNotEquals(ref, ref("a", "size"));
        // Compared with an object of another type, the reference is not equal.
        assertNotEquals(ref, "a");
    }

    private static ThreadLoop loopOn(final Thread thread) {
        return new ThreadLoop() {
            @Override
            public Thread getThread() {
                return thread;
            }

            @Override
            public long processNextEvent() {
                // A fixed answer, so the test does not depend on any event processing.
                return Long.MAX_VALUE;
            }
        };
    }

    @Test
    public void threadLoopWakesItsThreadAndRunsDelayedTasks() throws InterruptedException {
        final CountDownLatch woken = new CountDownLatch(1);
        Thread parked = new Thread(new Runnable() {
            @Override
            public void run() {
                // If unpark comes first, the permit it leaves makes park return at once, so the
                // test does not depend on which of the two runs first.
                LockSupport.park();
                woken.countDown();
            }
        });
        parked.start();
        ThreadLoop loop = loopOn(parked);
        // The latch times out after 5 seconds unless unpark wakes the thread that getThread
        // returns.
        loop.unpark();
        assertTrue(woken.await(5, TimeUnit.SECONDS));

        final CountDownLatch ran = new CountDownLatch(1);
        // A one-element array lets the anonymous task hand back the thread it ran on, because
        // captured locals must be final.
        final Thread[] runner = new Thread[1];
        long start = System.nanoTime();
        loop.postDelayed(100, new EventLoopBase.DelayedTask() {
            @Override
            public void run() {
                runner[0] = Thread.currentThread();
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The task must not run before 100 ms have passed, and it must run on some thread other
        // than the test's.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
        assertNotEquals(Thread.currentThread(), runner[0]);
    }

    @Test
    public void frontLightModeFromString() {
        assertEquals(FrontLightMode.AUTO, FrontLightMode.fromString("AUTO"));
        assertEquals(FrontLightMode.OFF, FrontLightMode.fromString(null));
        try {
            // Lowercase "on" is rejected with IllegalArgumentException, while null gives OFF
            // rather than an error.
            FrontLightMode.fromString("on");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
