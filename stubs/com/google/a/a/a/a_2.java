package com.google.a.a.a;

/** Stand-in for the ads SDK's mediation adapter under its obfuscated name (see AdView). */
public interface a_2 {
}
