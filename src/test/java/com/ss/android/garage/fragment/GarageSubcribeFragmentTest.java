/*
 * Calls GarageSubcribeFragment.parseData directly on a page built in memory, with no server or
 * screen. It checks that a row of an unrecognised type is dropped and that the rows after it are
 * still built. ModelRegistry is given the model class for type "1018" before parsing, and each
 * row's info is held as a JSON string in an InsertDataBean.
 */
package com.ss.android.garage.fragment;

import static org.junit.Assert.assertEquals;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.basicapi.ui.datarefresh.ModelRegistry;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.item_model.CarSubcribeModel;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The page of car series a user follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class GarageSubcribeFragmentTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A row of a type this version does not know is left out, and the rows after it still show. */
    @Test
    public void aRowOfAnUnknownTypeLeavesTheRowsAfterIt() {
        // Registry keys are strings, while the rows carry int types. 1018 maps here to
        // CarSubcribeModel, and 99999 stands as the unknown type.
        ModelRegistry.models.put("1018", CarSubcribeModel.class);
        PageBeanTime<TypeInfoBean<InsertDataBean>> page = new PageBeanTime<>();
        page.list = new ArrayList<>();
        page.list.add(row(99999, "{\"text\":\"new kind of row\"}"));
        page.list.add(row(1018, "{\"series_id\":\"4470\",\"name\":\"A4L\"}"));

        List<? extends SimpleModel> models = new GarageSubcribeFragment().parseData(page, 1001);

        // Only the 1018 row survives, and its name is read from the JSON in its info string.
        assertEquals(1, models.size());
        assertEquals("A4L", ((CarSubcribeModel) models.get(0)).name);
    }

    /**
     * Builds a row whose info holds the given JSON as text through setInsertDataStr, for parseData
     * to read.
     */
    private static TypeInfoBean<InsertDataBean> row(int type, String info) {
        TypeInfoBean<InsertDataBean> row = new TypeInfoBean<>();
        row.type = type;
        row.info = new InsertDataBean();
        row.info.setInsertDataStr(info);
        return row;
    }
}
