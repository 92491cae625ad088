// Stand-in for the game's TextRenderer (class_327): handed to widgets and drawing calls; draws nothing.
package net.minecraft;

public class class_327 {
}
