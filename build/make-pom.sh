#!/bin/bash
# pom.xml = build/pom-head.xml + the flat dependency list (build/resolve.py) + build/pom-tail.xml
cd "$(dirname "$0")/.." && python3 build/resolve.py > /tmp/deps.xml && cat build/pom-head.xml /tmp/deps.xml build/pom-tail.xml > pom.xml
