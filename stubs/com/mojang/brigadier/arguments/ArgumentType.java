// Stand-in for Brigadier's ArgumentType: reads an argument's value at the reader's cursor.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;

public interface ArgumentType<T> {
    T parse(StringReader reader);
}
