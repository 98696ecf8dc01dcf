/*
 * Checks initDing on BeanCarInfo and BeanInfo, which set dingStr and dingRed by comparing a cell
 * with the chosen car's price or the chosen property value. The helpers car, value and property
 * build beans with only the compared fields set. The expected strings fix the format: price gaps
 * in 万 marked 少 or 贵, numeric gaps with an arrow, and a word when the property's type is 1. Equal
 * or missing values leave dingStr null.
 */
package com.ss.android.garage.item_model.car_compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The compare table marks how each car and each property stands against the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CarCompareDingTest {

    /**
     * Fixed names make getName read "Model 2018款 Long Range".
     */
    private static BeanCarInfo car(float price) {
        BeanCarInfo car = new BeanCarInfo();
        car.series_name = "Model";
        car.car_year = "2018";
        car.car_name = "Long Range";
        car.dealer_price_value = price;
        return car;
    }

    private static BeanInfo value(float v) {
        BeanInfo info = new BeanInfo();
        info.compare_value = v;
        return info;
    }

    /**
     * From the cases below, std 0 means lower is better and 1 means higher, while type 1 turns the
     * mark into a word.
     */
    private static PropertiesBean property(int std, int type) {
        PropertiesBean bean = new PropertiesBean();
        bean.compare_std = std;
        bean.compare_type = type;
        return bean;
    }

    @Test
    public void carPricesShowHowMuchCheaperOrDearerThanTheChosenCar() {
        BeanCarInfo chosen = car(15f);
        BeanCarInfo cheaper = car(12.5f);
        BeanCarInfo dearer = car(18.25f);

        cheaper.initDing(chosen);
        dearer.initDing(chosen);
        // 15 − 12.5 = 2.5 gives "(少2.5万)", not red. 18.25 − 15 = 3.25 gives "(贵3.25万)", red.
        assertEquals("(少2.5万)", cheaper.dingStr);
        assertFalse(cheaper.dingRed);
        assertEquals("(贵3.25万)", dearer.dingStr);
        assertTrue(dearer.dingRed);
        assertEquals("Model 2018款 Long Range", cheaper.getName());

        BeanCarInfo same = car(15f);
        same.initDing(chosen);
        BeanCarInfo unpriced = car(0f);
        unpriced.initDing(chosen);
        // An equal price and a price of 0 both leave no mark.
        assertNull(same.dingStr);
        assertNull(unpriced.dingStr);
    }

    @Test
    public void propertiesAreMarkedByWhetherHigherOrLowerIsBetter() {
        BeanInfo power = value(7.5f);
        // 7.5 against 6 where higher is better: a gap of 1.5 marked "(↑1.5)" and red.
        power.initDing(property(1, 0), value(6f));
        assertEquals("(↑1.5)", power.dingStr);
        assertTrue(power.dingRed);

        BeanInfo fuel = value(7.5f);
        // The same gap where lower is better gives "(↓1.5)" and is not red.
        fuel.initDing(property(0, 0), value(6f));
        assertEquals("lower is better: more is worse", "(↓1.5)", fuel.dingStr);
        assertFalse(fuel.dingRed);

        BeanInfo brakes = value(2f);
        // 2 against 3 with type 1 gives the word "(弱)" instead of a number.
        brakes.initDing(property(1, 1), value(3f));
        assertEquals("(弱)", brakes.dingStr);

        BeanInfo equal = value(3f);
        equal.initDing(property(1, 0), value(3f));
        // −1 counts as no value, so, as with equal values, no mark is set.
        BeanInfo unknown = value(-1f);
        unknown.initDing(property(1, 0), value(3f));
        assertNull(equal.dingStr);
        assertNull(unknown.dingStr);

        // equals compares the shown value. Two cells without a value are equal, but a cell with
        // "2.0T" differs from an empty one.
        BeanInfo a = new BeanInfo();
        a.value = "2.0T";
        BeanInfo b = new BeanInfo();
        b.value = "2.0T";
        assertTrue("cells compare by shown value", a.equals(b));
        assertFalse(a.equals(new BeanInfo()));
        assertTrue(new BeanInfo().equals(new BeanInfo()));
    }
}
