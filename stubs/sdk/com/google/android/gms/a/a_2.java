// Stand-in for the wrapper that mobile ads hands objects across in.
package com.google.android.gms.a;

public interface a_2 {
}
