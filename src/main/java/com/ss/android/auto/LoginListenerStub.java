/*
 * Fulfils the album select module's Callback2 with no methods of its own, holding only the owning
 * application.
 */
package com.ss.android.auto;

import com.ss.android.auto.albumselect.AlbumSelectModule;

final class LoginListenerStub implements AlbumSelectModule.Callback2 {
  final AutoApplication owner;

  LoginListenerStub(AutoApplication application) {
    owner = application;
  }
}
