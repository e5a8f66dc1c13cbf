// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.ErrorCause).
package com.wemadetree.wemixauth.a2a;

public enum ErrorCause {
    Unknown, BadParameter
}
