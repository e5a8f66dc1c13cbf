/*
 * Holds a source and target path pair as public fields.
 */
package com.evmeren.rxjh;

class CopyFileInfo{
  public String source;
  public String target;
  
  public CopyFileInfo( String src, String des ){
    source = src;
    target = des;
  }
}
