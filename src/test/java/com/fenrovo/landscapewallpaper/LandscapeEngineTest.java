/*
 * Tests a FinalEngine rendering into a StandInGL without the framebuffer extension, sized 480 by
 * 800 before each test. Each frames call first clears the recorded GL calls, so before, drew and
 * last see only the latest frames. before finds where a plane's texture is first bound and reads
 * the transform set just ahead of it. The tests cover persisted settings and build locks, sky and
 * light by time of day, the sun's path, cloud drift, sun times from a location, snow and the city
 * spinner.
 */
package com.fenrovo.landscapewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fenrovo.fireworkslwp.FinalEngine;
import com.fenrovo.fireworkslwp.FinalHelper;
import com.fenrovo.fireworkslwp.FinalSettings;
import com.fenrovo.fireworkslwp.GLActivity;
import com.fenrovo.fireworkslwp.Particle;
import com.fenrovo.opengl.Plane;
import com.fenrovo.stubs.StandInGL;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.time.LocalTime;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LandscapeEngineTest {
    /**
     * Milliseconds in an hour and in a minute; the settings' times of day are millisecond counts,
     * so 12 * H is noon.
     */
    static final int H = 3600000, MIN = 60000;
    final GL10 gl = StandInGL.create(false);
    final StandInGL rec = StandInGL.of(gl);
    final Resources res = RuntimeEnvironment.getApplication().getResources();
    FinalEngine e;

    @Before
    public void renderer() {
        e = engine();
        e.onSurfaceCreated(gl, null);
        e.onSurfaceChanged(gl, 480, 800);
    }

    static FinalEngine engine() {
        FinalEngine e = new FinalEngine();
        e.start(RuntimeEnvironment.getApplication());
        return e;
    }

    void frames(int n) {
        rec.clear();
        for (int i = 0; i < n; i++) e.onDrawFrame(gl);
    }

    // the arguments of the last call of that name before the plane's texture was first drawn
    Object[] before(String name, Plane p) {
        List<StandInGL.Call> c = rec.calls();
        for (int i = 0; i < c.size(); i++) {
            // Argument 1 of glBindTexture is the texture name; the inner loop walks back from that
            // call to the nearest earlier call of the wanted name, and null means no such call was
            // recorded.
            if (c.get(i).name.equals("glBindTexture") && c.get(i).args[1].equals(p.texture.textureId)) {
                for (int j = i; j-- > 0; ) if (c.get(j).name.equals(name)) return c.get(j).args;
            }
        }
        return null;
    }

    boolean drew(Plane p) {
        // A plane counts as drawn when a glTranslatef precedes its texture's first bind.
        return before("glTranslatef", p) != null;
    }

    Object[] last(String name) {
        List<StandInGL.Call> c = rec.calls(name);
        return c.get(c.size() - 1).args;
    }

    static boolean stored(Field f) {
        Class<?> t = f.getType();
        // Persisted fields are the int, boolean and String ones, leaving out the build locks, the
        // unlock flag and the preferences name.
        return !f.getName().matches("locked.*|unlockSettings|prefsName")
                && (t == int.class || t == boolean.class || t == String.class);
    }

    @Test
    public void savedSettingsSurviveIntoANewEngineAndUnsavedOnesAreTheDefaults() throws Exception {
        for (Class<?> type : new Class<?>[] {R.integer.class, R.bool.class}) {
            for (Field r : type.getFields()) {
                // Resource names use ShowSun where the field uses Sun, so the name is changed
                // before it is matched case-insensitively against the field name plus "Default".
                String name = r.getName().replace("ShowSun", "Sun");
                if (!name.endsWith("Default")) continue;
                Field f = null;
                for (Field g : FinalSettings.class.getFields()) {
                    if ((g.getName() + "Default").equalsIgnoreCase(name)) f = g;
                }
                int id = r.getInt(null);
                assertEquals(name, type == R.bool.class ? res.getBoolean(id) : res.getInteger(id), f.get(e.s));
            }
        }
        int i = 1000;
        for (Field f : FinalSettings.class.getFields()) {
            if (!stored(f)) continue;
            // Each stored int gets the next number from 1000 and each String "v" plus the next
            // number, so no two fields share a value and a mix-up between keys would show;
            // booleans are flipped.
            f.set(e.s, f.getType() == int.class ? (Object) i++
                    : f.getType() == boolean.class ? (Object) !f.getBoolean(e.s) : "v" + i++);
        }
        e.s.save();
        FinalSettings back = engine().s;
        for (Field f : FinalSettings.class.getFields()) {
            if (stored(f)) assertEquals(f.getName(), f.get(e.s), f.get(back));
        }
    }

    @Test
    public void theLockComesFromTheBuildOnly() throws Exception {
        // Unlock flags are written under both key spellings, and every locked field is flipped and
        // saved, yet a new engine must report unlockSettings false and each lock equal to its bool
        // resource.
        e.s.getPrefs().edit().putBoolean("unlock_settings", true).putBoolean("unlockSettings", true)
                .commit();
        e.s.unlockSettings = true;
        for (Field f : LandscapeSettings.class.getFields()) {
            if (f.getName().startsWith("locked")) f.set(e.s, !f.getBoolean(e.s));
        }
        e.s.save();
        FinalSettings s = engine().s;
        assertFalse(s.unlockSettings);
        for (Field f : LandscapeSettings.class.getFields()) {
            String name = f.getName();
            if (!name.startsWith("locked")) continue;
            // The resource name is the field name with a capital L, e.g. lockedMoonSize reads
            // R.bool.LockedMoonSize.
            int id = R.bool.class.getField("L" + name.substring(1)).getInt(null);
            assertEquals(name, res.getBoolean(id), f.get(s));
        }
        // The build's resources lock moon size and silhouette and leave the sun unlocked.
        assertTrue(s.lockedMoonSize && s.lockedSilhouette && !s.lockedShowSun);
    }

    @Test
    public void noonHasTheDaySkyAndFullLightMidnightTheNightSkyAndNightLight() {
        e.s.timeOfDay = 12 * H;
        e.s.nightLight = 30;
        e.s.nightSkyColor = 100;
        frames(1);
        Object[] day = rec.calls("glClearColor").get(0).args;
        // Index 2 of glClearColor is blue and index 0 red: the noon sky is bright and bluer than
        // it is red, and the midnight sky is dark but still bluer.
        assertTrue((float) day[2] > 0.5f && (float) day[2] > (float) day[0]);
        assertArrayEquals(new float[] {1, 1, 1, 1}, e.fgColor, 0);
        assertTrue(drew(e.sunPlane));

        e.s.timeOfDay = 0;
        frames(1);
        Object[] night = rec.calls("glClearColor").get(0).args;
        assertTrue((float) night[2] < 0.5f && (float) night[2] > (float) night[0]);
        // At midnight the foreground colour is the night light as a fraction, so 30 gives 0.3 for
        // red, green and blue.
        assertArrayEquals(new float[] {0.3f, 0.3f, 0.3f, 1}, e.fgColor, 1e-6f);
        assertFalse(drew(e.sunPlane));
        e.s.nightSkyColor = 0;
        frames(1);
        assertArrayEquals(new Object[] {0f, 0f, 0f, 1f}, rec.calls("glClearColor").get(0).args);

        // real time: the scene shows the device's time of day
        e.s.timeOfDay = -1;
        frames(1);
        long now = LocalTime.now().toNanoOfDay() / 1000000;
        assertEquals(LandscapeEngine.CLOCK_REAL, e.clock);
        // Accepts a timer within 5 seconds either side of now, wrapping at midnight: with now
        // 86399000 and timer 1000, floorMod(-86393000, 86400000) = 7000, which is under 10000.
        assertTrue(Math.floorMod(e.timer - now + 5000, 24L * H) < 10000);
    }

    float[] sunAt(int time) {
        e.s.timeOfDay = time;
        frames(1);
        // Arguments 0 and 1 of glTranslatef are x and y, and argument 0 of glRotatef is the angle.
        Object[] t = before("glTranslatef", e.sunPlane), r = before("glRotatef", e.sunPlane);
        return new float[] {(float) t[0], (float) t[1], (float) r[0]};
    }

    @Test
    public void theSunCrossesTheDaySkySpinningWhenShown() {
        e.s.sunRise = 6 * H;
        e.s.sunSet = 18 * H;
        e.s.sunSpinSpeed = 20;
        float[] morning = sunAt(7 * H), noon = sunAt(12 * H), evening = sunAt(17 * H);
        assertTrue(morning[0] < noon[0] && noon[0] < evening[0]);
        assertTrue(noon[1] > morning[1] && noon[1] > evening[1]);
        assertTrue(evening[2] > noon[2] && noon[2] > morning[2]);
        e.s.sunSpinSpeed = 0;
        // With spin speed 0, two frames at the same time give the same angle.
        assertEquals(sunAt(12 * H)[2], sunAt(12 * H)[2], 0);
        e.s.sun = false;
        frames(1);
        assertFalse(drew(e.sunPlane));
    }

    float drift(Plane p) {
        frames(1);
        float x = (float) before("glTranslatef", p)[0];
        frames(1);
        return (float) before("glTranslatef", p)[0] - x;
    }

    @Test
    public void cloudLayersOfTheChosenModelDriftAtTheChosenSpeed() {
        Plane[] soft = e.cloudPlanes[0], heavy = e.cloudPlanes[1];
        e.s.cloudSpeed = 10;
        float slow = drift(soft[0]);
        assertTrue(slow > 0 && drift(soft[1]) > 0);
        e.s.cloudSpeed = 20;
        // Doubling the cloud speed doubles the drift between frames, and speed 0 stops it.
        assertEquals(2 * slow, drift(soft[0]), 1e-4f);
        e.s.cloudSpeed = 0;
        assertEquals(0, drift(soft[0]), 0);
        // With cloud model 1 and high clouds off, only the first plane of the second set is drawn.
        e.s.cloudModels = 1;
        e.s.highClouds = false;
        frames(1);
        assertTrue(drew(heavy[0]));
        assertFalse(drew(heavy[1]) || drew(soft[0]) || drew(soft[1]));
    }

    @Test
    public void checkLocationStoresTheSunTimesOfTheLastKnownPlace() {
        Context app = RuntimeEnvironment.getApplication();
        Location zero = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, zero);
        int rise = e.s.sunRise;
        e.checkLocation();
        // With gpsPosition not yet set, checkLocation leaves the sunrise as it was.
        assertEquals(rise, e.s.sunRise);

        e.s.gpsPosition = true;
        TimeZone zone = TimeZone.getDefault();
        try {
            // GMT+2 is the default zone only for this call and is restored even if the call
            // throws; the location's latitude and longitude are both zero.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
            e.checkLocation();
        } finally {
            TimeZone.setDefault(zone);
        }
        // on any day of the year within half an hour of 06:00 and 18:00 UTC
        assertEquals(8 * H, e.s.sunRise, 30 * MIN);
        assertEquals(20 * H, e.s.sunSet, 30 * MIN);
        // A new engine sees the same sunset, so checkLocation stored it.
        assertEquals(e.s.sunSet, engine().s.sunSet);

        GregorianCalendar equinox = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Calendar months count from zero; on this date the times must fall within 12 minutes of
        // 06:00 and 18:00 UTC.
        equinox.set(2024, 2, 20, 15, 0);
        e.checkLocation(zero, equinox);
        assertEquals(6 * H, e.s.sunRise, 12 * MIN);
        assertEquals(18 * H, e.s.sunSet, 12 * MIN);
    }

    @Test
    public void snowFallsToItsGroundComesBackAndFollowsCountColourAndScroll() {
        e.s.timeOfDay = 0;
        frames(1);
        Particle[] flakes = e.snowFlakes.points;
        assertEquals(e.s.snowCount, flakes.length);
        int back = 0;
        for (int i = 0; i < 200; i++) {
            float[] y = new float[flakes.length];
            for (int k = 0; k < y.length; k++) y[k] = flakes[k].y;
            frames(1);
            for (int k = 0; k < y.length; k++) {
                Particle p = flakes[k];
                // Every flake stays above getY(0, z, 0) at its depth, and a flake whose y rose has
                // been sent back up and must be above getY(1, z, 0).
                assertTrue(p.y > e.getY(0, p.z, 0));
                if (p.y > y[k]) {
                    back++;
                    assertTrue(p.y > e.getY(1, p.z, 0));
                }
            }
        }
        assertTrue(back > 0);

        Particle near = flakes[0], far = flakes[0];
        for (Particle p : flakes) {
            if (p.z > near.z) near = p;
            if (p.z < far.z) far = p;
        }
        float nearX = near.x, farX = far.x;
        e.setOffset(0.5f, 0);
        // After setOffset, the x shift divided by z is larger for the largest-z flake than for the
        // smallest-z one, so the scroll moves flakes by depth.
        assertTrue((near.x - nearX) / near.z > (far.x - farX) / far.z);

        e.s.snowCount = 7;
        frames(1);
        assertEquals(7, e.snowFlakes.points.length);
        assertEquals(7, last("glDrawArrays")[2]);
        // Argument 2 of glDrawArrays is the vertex count, one per flake; argument 3 of
        // glColorPointer is the colour buffer, four floats per flake, so index 24 is the red of
        // the seventh flake.
        FloatBuffer colors = (FloatBuffer) last("glColorPointer")[3];
        assertEquals(0.3f, colors.get(0), 1e-6f);
        assertEquals(e.fgColor[0], colors.get(4 * 6), 0);
    }

    @Test
    public void theCitySpinnerCountsHeaderRowsSoPositionIsIndex() {
        GLActivity a = Robolectric.buildActivity(GLActivity.class).setup().get();
        // The spinner starts on position 3, New York, and position 4 stores
        // FinalHelper.CITY_MOSCOW, so a position is the city index.
        assertEquals(3, a.spnCity.getSelectedItemPosition());
        assertEquals(a.getString(R.string.newYork), a.spnCity.getSelectedItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.spnCity.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FinalHelper.CITY_MOSCOW, a.e.s.city);
    }
}
