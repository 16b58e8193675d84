// Stand-in: R3.q_2 is a shrunk marker annotation on network models; it stands for androidx.annotation.Keep.
package R3

typealias q_2 = androidx.annotation.Keep
