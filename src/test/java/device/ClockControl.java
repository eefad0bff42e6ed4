package device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalTime;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.StateVariable;

/**
 * A control point for the tests: finds a started clock device on the
 * network and posts its timer's actions and queries.
 */
class ClockControl
{
    private ControlPoint ctrlPoint = new ControlPoint();

    private Device remote;

    ClockControl(Device local) throws InterruptedException
    {
        ctrlPoint.start();
        // Discovery is asynchronous, so this polls up to 100 times 100 ms, about 10 s, for the
        // device with the same UDN.
        for (int i = 0; i < 100 && remote == null; i++)
        {
            Thread.sleep(100);
            remote = ctrlPoint.getDevice(local.getUDN());
        }
        assertNotNull("clock not found on the network", remote);
    }

    void stop()
    {
        ctrlPoint.stop();
    }

    String post(String actionName, String argumentName, String value)
    {
        Action action = remote.getAction(actionName);
        // A null value leaves the argument unset, for actions whose argument is only read back.
        if (value != null)
            action.setArgumentValue(argumentName, value);
        assertTrue(actionName + " failed", action.postControlAction());
        // After the post the same argument holds the device's answer.
        return action.getArgumentValue(argumentName);
    }

    String query(String variableName)
    {
        StateVariable stateVar = remote.getStateVariable(variableName);
        assertTrue("query of " + variableName + " failed", stateVar.postQuerylAction());
        return stateVar.getValue();
    }

    /** Asserts that two times of day are at most the given seconds apart, across midnight too. */
    static void assertNear(String expected, String actual, int seconds)
    {
        // Example: expected 23:59:58 and actual 00:00:01 give floorMod(1 - 86398, 86400) = 3. The
        // min below then also covers an actual time just before the expected one.
        int apart = Math.floorMod(LocalTime.parse(actual).toSecondOfDay() - LocalTime.parse(expected).toSecondOfDay(), 86400);
        assertTrue(actual + " is not within " + seconds + " s of " + expected, Math.min(apart, 86400 - apart) <= seconds);
    }
}
