// Stand-in for Matisse's MimeType (com.zhihu.matisse), which no registry serves: the kinds of
// file the picker offers. Only pictures are picked here.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    IMAGE("image/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> allOf() {
        // This gives only IMAGE here, while Matisse's allOf() also includes its video types.
        return EnumSet.allOf(MimeType.class);
    }
}
