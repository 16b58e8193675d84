// Stand-in: annotations.NetworkModel is a shrunk marker annotation on network models; it stands for androidx.annotation.Keep.
package annotations

typealias NetworkModel = androidx.annotation.Keep
