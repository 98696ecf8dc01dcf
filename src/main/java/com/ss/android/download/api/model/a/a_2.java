package com.ss.android.download.api.model.a;

public class a_2 {
}
