package app.menu;

/** Stand-in for appcompat's MenuBuilder: a type only. */
public class MenuModel {
}
