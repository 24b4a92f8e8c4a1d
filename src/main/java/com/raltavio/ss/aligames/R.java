package com.raltavio.ss.aligames;

/**
* Wrapper class for the resource identifiers.
*/
public final class R
{
  private R()
  {
  }

  /**
   * Drawable (bitmap, nine patch, etc.) resource identifiers.
   */
  public static final class drawable
  {
    private drawable()
    {
    }

    public static int icon = 2131099733;
    public static int icon_xianshi = 2131099734;
    public static int logo = 2131099735;
  }

  /**
   * Layout resource identifiers.
   */
  public static final class layout
  {
    private layout()
    {
    }

    public static int splash = 2131296303;
  }

  /**
   * String resource identifiers.
   */
  public static final class string
  {
    private string()
    {
    }

    public static int app_name = 2131361831;
  }
}
