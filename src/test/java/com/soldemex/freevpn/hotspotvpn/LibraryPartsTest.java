/*
 * Exercises small helper classes one at a time under Robolectric. The helpers are an array copier
 * that must cope with collections misreporting their size, a ResultReceiver sent through a Parcel,
 * the ViewPager insets listener, the coroutine CombinedContext, and a response body that reports
 * progress, together with its callback task. Each test builds its own inputs and shares no state
 * with the others. Only the response body test uses threads: it reads on a worker and then idles
 * the main looper to collect the progress posted there.
 */
package com.soldemex.freevpn.hotspotvpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import net.ProgressCallbackTask;
import net.LazyDelegateSource;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runtime.coroutines.CombinedContext;
import runtime.jvm.internal.CollectionToArray;
import support.os.ResultReceiver;
import viewpager.widget.ViewPagerInsetsListener;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /** A collection whose size() says one thing and whose iterator yields another. */
    private static Collection<Object> misreported(int size, Object... items) {
        // size() and iterator() disagree on purpose, so the toArray checks below pass only if the
        // copier follows the iterator and trims or grows its array to match.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void collectionToArray() {
        // The declared size is 5 but there are two items, so the result must be trimmed to length
        // 2. The next line is the reverse case, with size 2 and four items, where the array must
        // grow to 4.
        assertArrayEquals(new Object[]{1, 2}, CollectionToArray.toArray(misreported(5, 1, 2)));
        assertArrayEquals(new Object[]{1, 2, 3, 4}, CollectionToArray.toArray(misreported(2, 1, 2, 3, 4)));
        // An empty input returns the shared EMPTY constant rather than a new zero-length array.
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(new ArrayList<>()));

        String[] room = {"x", "x", "x", "x"};
        assertSame(room, CollectionToArray.toArray(Arrays.asList("a", "b"), room));
        // This follows the Collection.toArray(T[]) rule. The array was big enough, so it was
        // filled in place and returned itself. The slot right after the last element becomes null,
        // and later slots (index 3 here) keep their old value.
        assertArrayEquals(new String[]{"a", "b", null, "x"}, room);
        // An array that is too small (length 1 for three items) makes the copier allocate a new
        // one with the same component type, which is why the result is String[] and not Object[].
        Object[] grown = CollectionToArray.toArray(Arrays.asList("a", "b", "c"), new String[1]);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
        // An empty collection still writes the terminating null into slot 0 of a non-empty array.
        CollectionToArray.toArray(new ArrayList<>(), room);
        assertNull(room[0]);
    }

    @Test
    public void resultReceiverBinderDeliversSend() throws Exception {
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        // The rewind lets the constructor read the null binder from the start of the parcel.
        empty.setDataPosition(0);
        List<Object> results = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(empty) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
                results.add(resultData);
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writing the receiver out and recreating it through CREATOR gives a copy whose mReceiver
        // must route calls back to the original's onReceiveResult.
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        copy.mReceiver.send(7, data);
        // Nothing idles the looper before this check, so the code 7 and the very same Bundle must
        // have reached the original by the time send returns.
        assertEquals(Arrays.asList(7, data), results);
    }

    @Test
    public void viewPagerConsumesTheInsetsItsChildrenTake() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        FrameLayout top = new FrameLayout(pager.getContext());
        FrameLayout bottom = new FrameLayout(pager.getContext());
        // Each child listener returns its own insets. The top child keeps left and right, zeroes
        // top and sets bottom to 5. The bottom child keeps top and right, zeroes left and sets
        // bottom to 8.
        ViewCompat.setOnApplyWindowInsetsListener(top, (v, in) -> in.replaceSystemWindowInsets(in.getSystemWindowInsetLeft(), 0, in.getSystemWindowInsetRight(), 5));
        ViewCompat.setOnApplyWindowInsetsListener(bottom, (v, in) -> in.replaceSystemWindowInsets(0, in.getSystemWindowInsetTop(), in.getSystemWindowInsetRight(), 8));
        pager.addView(top);
        pager.addView(bottom);
        WindowInsetsCompat in = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(10, 48, 12, 20)).build();
        WindowInsetsCompat out = new ViewPagerInsetsListener(pager).onApplyWindowInsets(pager, in);
        // Each side takes the smallest value any child returned: left 0 comes from the bottom
        // child, top 0 from the top child, right 12 from both, and bottom is min(5, 8) = 5.
        assertEquals(Insets.of(0, 0, 12, 5), out.getSystemWindowInsets());
    }

    private static CoroutineContext.Element element(String name) {
        // A new anonymous Key on every call gives each element a distinct key, so get and minusKey
        // can tell A, B and C apart. toString returns the name, so fold and toString read as
        // letters.
        CoroutineContext.Key<CoroutineContext.Element> key = new CoroutineContext.Key<CoroutineContext.Element>() {
        };
        return new AbstractCoroutineContextElement(key) {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    @Test
    public void combinedContextRules() {
        CoroutineContext.Element a = element("A");
        CoroutineContext.Element b = element("B");
        CoroutineContext.Element c = element("C");
        CombinedContext ab = new CombinedContext(a, b);
        CombinedContext abc = new CombinedContext(ab, c);
        // get reaches into the nested left side as well as the outer element. A key held nowhere
        // yields null.
        assertSame(a, abc.get(a.getKey()));
        assertSame(c, abc.get(c.getKey()));
        assertNull(ab.get(c.getKey()));
        // fold starts at the innermost left element and moves outward, so the letters come out in
        // insertion order.
        assertEquals("ABC", abc.fold("", (acc, e) -> acc + e));

        // Removing one of two elements returns the survivor itself, not a wrapper. Removing a key
        // that is absent returns the same instance.
        assertSame(b, ab.minusKey(a.getKey()));
        assertSame(a, ab.minusKey(b.getKey()));
        assertSame(ab, ab.minusKey(c.getKey()));
        assertEquals(new CombinedContext(a, c), abc.minusKey(b.getKey()));

        CombinedContext ba = new CombinedContext(b, a);
        // Equality ignores order, and the hash codes must match to keep the equals contract. A
        // different element, or an extra one, breaks equality.
        assertEquals(ab, ba);
        assertEquals(ab.hashCode(), ba.hashCode());
        assertNotEquals(ab, new CombinedContext(a, c));
        assertNotEquals(ab, abc);
        assertEquals("[A, B]", ab.toString());
    }

    @Test
    public void downloadProgressPieces() throws Exception {
        List<String> progress = new ArrayList<>();
        ResponseBody upstream = ResponseBody.create(MediaType.parse("text/plain"), "hello world");
        // Each report records whether it ran on the main looper, so the stored string shows both
        // the counts and the thread.
        LazyDelegateSource body = new LazyDelegateSource(upstream, (done, total) -> progress.add(done + "/" + total + (Looper.myLooper() == Looper.getMainLooper())));
        assertSame(body.source(), body.source());
        assertEquals(upstream.contentType(), body.contentType());
        // contentType and contentLength pass straight through from upstream; "hello world" is 11
        // bytes.
        assertEquals(11, body.contentLength());
        Thread reader = new Thread(() -> {
            try {
                assertEquals("hello world", body.string());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        reader.start();
        reader.join();
        // The worker has read everything and been joined, yet nothing is recorded. This shows
        // progress is posted to the main looper rather than reported on the reading thread.
        assertEquals(0, progress.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the posted reports. The last one is 11 of 11 bytes, delivered on the main
        // thread (true).
        assertEquals("11/11true", progress.get(progress.size() - 1));

        long[] got = new long[4];
        // When run, the task passes its four constructor values to the callback; finished is
        // stored as 1 for true.
        new ProgressCallbackTask((done, total, chunk, finished) -> {
            got[0] = done;
            got[1] = total;
            got[2] = chunk;
            got[3] = finished ? 1 : 0;
        }, 4, 10, 2, true).run();
        assertArrayEquals(new long[]{4, 10, 2, 1}, got);
    }
}
