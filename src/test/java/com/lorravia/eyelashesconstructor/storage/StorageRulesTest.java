/*
 * Covers three storage rules: SchemeDataConverter turning a scheme's rows to stored form and back,
 * the Repository keeping each scheme's image-cache row in step as schemes are added, saved again
 * and removed, and SchemesAdapter ordering schemes newest first while reporting single inserts and
 * removals. tearDown calls Host.endApp after every test.
 */
package com.lorravia.eyelashesconstructor.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravia.eyelashesconstructor.Host;
import com.lorravia.eyelashesconstructor.constructor.objects.Row;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.main.MainActivity;
import com.lorravia.eyelashesconstructor.main.SchemesAdapter;
import com.lorravia.eyelashesconstructor.storage.db.scheme.SchemeDataConverter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.endApp();
    }

    private static Scheme dated(String name, long date) {
        Scheme scheme = new Scheme(name);
        scheme.setDateChange(date);
        return scheme;
    }

    @Test
    public void rowsRoundTripThroughTheConverter() {
        SchemeDataConverter converter = new SchemeDataConverter();
        // null passes through unchanged both ways, and an empty list comes back as an empty list.
        assertNull(converter.fromSchemeList(null));
        assertNull(converter.toSchemeList(null));
        assertEquals(List.of(), converter.toSchemeList(converter.fromSchemeList(new ArrayList<>())));

        Scheme scheme = new Scheme("Rows");
        // The division gets a colour, the ombre flag and a bend that is then removed, so the round
        // trip must keep each of these fields for the rows to compare equal.
        scheme.addDiv(0, 0, 1, 4);
        scheme.getRow(0).getDiv(0).setColor(new int[]{10, 20, 30});
        scheme.getRow(0).getDiv(0).ombre = true;
        scheme.getRow(0).getDiv(0).setBend("D");
        scheme.getRow(0).getDiv(0).removeBend();
        List<Row> rows = converter.toSchemeList(converter.fromSchemeList(scheme.getRows()));
        assertEquals(scheme.getRows(), rows);
    }

    @Test
    public void theRepositoryKeepsTheImageCacheInStepWithTheSchemes() {
        Repository repository = Repository.getInstance(context);
        Scheme scheme = new Scheme("Cached");
        repository.addScheme(scheme);
        assertEquals("Cached", repository.getScheme(scheme.getId_str()).getName());
        // A newly added scheme gets a cache row that is not yet actual.
        assertFalse(repository.getImageCache(scheme.getId_str()).isActual());

        repository.setImageCache(scheme.getId_str(), true);
        scheme.setName("Renamed");
        // Adding the renamed scheme again resets its cache row to not actual, though it was set
        // true just before.
        repository.addScheme(scheme);
        assertFalse(repository.getImageCache(scheme.getId_str()).isActual());

        // Removing the scheme drops its cache row as well.
        repository.removeScheme(scheme.getId_str());
        assertNull(repository.getScheme(scheme.getId_str()));
        assertNull(repository.getImageCache(scheme.getId_str()));
    }

    @Test
    public void theAdapterSortsNewestFirstAndFollowsOneInsertOrRemove() {
        SchemesAdapter adapter = new SchemesAdapter(Host.start(MainActivity.class, null));
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start);
            }
        });
        Scheme a = dated("A", 1), b = dated("B", 3), c = dated("C", 2);
        List<Scheme> items = new ArrayList<>(List.of(a, b));
        // setItemsEmpty sorts the passed list in place by date, newest first: A at 1 and B at 3
        // become B, A.
        adapter.setItemsEmpty(items);
        assertEquals(List.of(b, a), items);

        items = new ArrayList<>(List.of(a, b, c));
        adapter.setItemsEmpty(items);
        // C's date of 2 places it between B and A.
        assertEquals(List.of(b, c, a), items);
        assertEquals(3, adapter.getItemCount());

        adapter.setItemsEmpty(new ArrayList<>(List.of(b, a)));
        assertEquals(2, adapter.getItemCount());
        // The first fill raises neither event; adding C reports one insert at position 0, and
        // dropping C reports one removal at position 1, C's place in B, C, A.
        assertEquals(List.of("inserted 0", "removed 1"), events);
    }
}
