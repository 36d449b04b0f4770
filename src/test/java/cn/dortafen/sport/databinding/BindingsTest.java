/*
 * Checks the generated data-binding classes for four layouts. Each binding from DataBindingUtil,
 * its own inflate or bind must be the Impl subclass and fill every public view field with the view
 * whose id matches the field name. It must also return its root. A second test covers bind on a
 * tagged root, pending-binding state, and refusal of untagged or mismatched roots.
 */
package cn.dortafen.sport.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dortafen.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Each test gets a freshly set-up Activity, and the inflater uses that activity as its
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    /** Every view field holds the view of its own id (ll_start_time -> llStartTime), of the declared type. */
    private static void assertViews(ViewDataBinding binding, int fields) throws Exception {
        int seen = 0;
        // The runtime object is the Impl subclass, so the public view fields are declared one
        // level up, on the binding class.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            // Static members and non-public fields are skipped, so only public instance fields are
            // checked and counted.
            if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            View view = (View) field.get(binding);
            assertNotNull(field.getName(), view);
            assertTrue(field.getName(), field.getType().isInstance(view));
            // The id's resource name is split on underscores and rejoined in camel case, so tv_tip
            // must match a field named tvTip.
            String[] parts = view.getResources().getResourceEntryName(view.getId()).split("_");
            StringBuilder name = new StringBuilder(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                name.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
            }
            assertEquals(field.getName(), name.toString());
            seen++;
        }
        // The count must equal the expected number, so an extra or missing field fails the check.
        assertEquals(fields, seen);
        // The rootView field must be the very object getRoot returns.
        assertSame(binding.getRoot(), binding.getClass().getSuperclass().getField("rootView").get(binding));
    }

    @Test
    public void eachBindingGivesItsViewsThroughDataBindingUtilAndItsOwnInflate() throws Exception {
        // setContentView must install the layout on the activity and return the Impl; getBinding
        // on its root then finds that same instance.
        V2ActivityPhoto1Binding photo = DataBindingUtil.setContentView(activity, R.layout.v2_activity_photo1);
        assertTrue(photo instanceof V2ActivityPhoto1BindingImpl);
        assertViews(photo, 6);
        assertSame(photo, DataBindingUtil.getBinding(photo.getRoot()));
        // The static inflate must give the same six fields as DataBindingUtil.
        assertViews(V2ActivityPhoto1Binding.inflate(inflater), 6);

        V2ActivityDrinkRemindBinding drink = DataBindingUtil.inflate(inflater, R.layout.v2_activity_drink_remind, null, false);
        assertTrue(drink instanceof V2ActivityDrinkRemindBindingImpl);
        assertViews(drink, 13);
        assertViews(V2ActivityDrinkRemindBinding.inflate(inflater), 13);

        V2ActivityLiftWristBrightBinding lift = DataBindingUtil.inflate(inflater, R.layout.v2_activity_lift_wrist_bright, null, false);
        assertTrue(lift instanceof V2ActivityLiftWristBrightBindingImpl);
        assertViews(lift, 10);
        FrameLayout parent = new FrameLayout(activity);
        // With attachToParent set to true, the inflated root is added to parent, so it ends up
        // with exactly one child.
        assertViews(V2ActivityLiftWristBrightBinding.inflate(inflater, parent, true), 10);
        assertEquals(1, parent.getChildCount());

        V2FragmentEquipmentBinding equipment = DataBindingUtil.inflate(inflater, R.layout.v2_fragment_equipment, null, false);
        assertTrue(equipment instanceof V2FragmentEquipmentBindingImpl);
        assertViews(equipment, 36);
        // Thirty-six view fields for the equipment layout, checked again through the
        // three-argument inflate with no parent.
        assertViews(V2FragmentEquipmentBinding.inflate(inflater, null, false), 36);
    }

    @Test
    public void bindFindsTheBindingOfALayoutRootAndRefusesOtherViews() throws Exception {
        // Inflating through LayoutInflater leaves the root carrying its layout tag, which bind
        // needs.
        View root = inflater.inflate(R.layout.v2_activity_drink_remind, null);
        V2ActivityDrinkRemindBinding drink = V2ActivityDrinkRemindBinding.bind(root);
        assertViews(drink, 13);
        // bind registers the binding, so getBinding on the root returns it.
        assertSame(drink, DataBindingUtil.getBinding(root));
        // The tag is dropped once bound, and no binding work is left after it runs.
        assertEquals(null, drink.rootView.getTag());
        // executePendingBindings clears the pending work, and invalidateAll marks it pending
        // again.
        drink.executePendingBindings();
        assertFalse(drink.hasPendingBindings());
        drink.invalidateAll();
        assertTrue(drink.hasPendingBindings());

        try {
            // A plain FrameLayout has no layout tag, so bind must throw an exception whose message
            // mentions the tag.
            V2ActivityPhoto1Binding.bind(new FrameLayout(activity));
            fail("a view without the layout tag has no binding");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("tag"));
        }
        View wrong = inflater.inflate(R.layout.v2_activity_lift_wrist_bright, null);
        try {
            // A root tagged for another layout must be refused, specifically with
            // IllegalArgumentException.
            V2ActivityPhoto1Binding.bind(wrong);
            fail("a root tagged for another layout is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
