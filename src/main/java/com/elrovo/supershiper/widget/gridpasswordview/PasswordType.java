package com.elrovo.supershiper.widget.gridpasswordview;

/**
 * <p>Description:PasswordType 密码类型</p>
 * <p>NUMBER 数字类型</p>
 * <p>TEXT 文本类型</p>
 * <p>TEXTVISIBLE 可见文本类型</p>
 * <p>TEXTWEB web密码类型</p>
 */
public enum PasswordType
{
    //数字类型 文本类型 可见文本类型 web文本类型
      NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
