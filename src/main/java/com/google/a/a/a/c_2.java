/*
 * Adapts callbacks: each overridden method forwards to the same-named method on the stored f,
 * passing the stored a_2 first and, for a(int), the error code.
 */
package com.google.a.a.a;

import com.google.android.gms.ads.a.f;

final class c_2 extends com.google.android.gms.ads.a_2 {
  private final a_2 a;
  private final f b;

  public c_2(a_2 ad, f callback) {
    this.a = ad;
    this.b = callback;
  }

  @Override
  public void a() {
    b.a(a);
  }

  @Override
  public void a(int errorCode) {
    b.a(a, errorCode);
  }

  @Override
  public void b() {
    b.b(a);
  }

  @Override
  public void c() {
    b.c(a);
  }

  @Override
  public void d() {
    b.d(a);
  }
}
